/*
 * Fills the four text roles a FontProvider exposes with fixed faces from Typefaces. The class
 * stores nothing: each getter passes the inherited context field to its loader on every call.
 */
package ru.prinotra.instaprice.typeface.primary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Oxygen Regular for the price, DejaVu Sans Book for the currency, Cuprum Regular
 * for the place and Oxygen Regular for the comment.
 */
public final class NinthFontSet extends FontProvider {

	public NinthFontSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		// The comment getter makes this same call, so price and comment share one face.
		return Typefaces.getOxygenRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getDejavusansBook(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getCuprumRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getOxygenRegular(context);
	}

}
