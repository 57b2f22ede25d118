/*
 * Fixes the typeface for each of a cover's four texts, with price and currency sharing one face.
 * Every getter forwards to a Typefaces loader with the inherited FontProvider context; this class
 * holds no state of its own.
 */
package ru.prinotra.instaprice.primary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Lato Heavy for the price, Lato Heavy for the currency, Lato Light for the place
 * and Lato Hairline for the comment.
 */
public final class PrimaryFontSet8 extends FontProvider {

	/**
	 * Passes the context to FontProvider, whose field the getters read.
	 */
	public PrimaryFontSet8(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getLatoHeavy(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getLatoHeavy(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getLatoLight(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getLatoHairline(context);
	}

}
