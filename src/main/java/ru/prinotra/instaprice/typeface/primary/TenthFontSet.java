/*
 * Maps price, currency, place and comment to fixed faces for a FontProvider. Each getter asks
 * Typefaces for its face on every call, with the context field the superclass holds.
 */
package ru.prinotra.instaprice.typeface.primary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Cuprum Regular for the price, DejaVu Sans Condensed for the currency, Oxygen
 * Regular for the place and DejaVu Sans Book for the comment.
 */
public final class TenthFontSet extends FontProvider {

	/**
	 * No two roles share a loader here. The class is final, so a new mix is written as another
	 * FontProvider subclass, not as an override.
	 */
	public TenthFontSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getCuprumRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getDejavusansCondensed(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getOxygenRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getDejavusansBook(context);
	}

}
