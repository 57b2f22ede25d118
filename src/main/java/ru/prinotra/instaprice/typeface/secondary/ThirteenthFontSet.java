/*
 * Maps the four FontProvider text roles to fixed faces from Typefaces. Every getter loads its face
 * on each call with the context field the superclass holds, and the class keeps no state of its
 * own.
 */
package ru.prinotra.instaprice.typeface.secondary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Fundamental Brigade for the price, Fundamental Brigade for the currency, Roboto
 * Condensed for the place and Lato Light for the comment.
 */
public final class ThirteenthFontSet extends FontProvider {

	public ThirteenthFontSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		// The currency getter makes the same getFundamentalBrigade call, so price and currency
		// always share one face.
		return Typefaces.getFundamentalBrigade(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getFundamentalBrigade(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getRobotoCondensed(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getLatoLight(context);
	}

}
