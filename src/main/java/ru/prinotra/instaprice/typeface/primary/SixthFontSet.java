/*
 * Answers FontProvider's four typeface queries with fixed faces from Typefaces. Each getter passes
 * the inherited context field on every call, and the class keeps no state of its own.
 */
package ru.prinotra.instaprice.typeface.primary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with DejaVu Sans Bold for the price, Oxygen Regular for the currency, Cuprum Regular
 * for the place and DejaVu Sans Condensed for the comment.
 */
public final class SixthFontSet extends FontProvider {

	/**
	 * Every role gets a different loader. Because the class is final, another combination has to
	 * be a separate FontProvider subclass.
	 */
	public SixthFontSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getDejavusansBold0(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getOxygenRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getCuprumRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getDejavusansCondensed(context);
	}

}
