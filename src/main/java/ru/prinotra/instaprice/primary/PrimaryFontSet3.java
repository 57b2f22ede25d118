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
 * Font set with Lato Thin for the price, Lato Thin for the currency, Lato Bold for the place and
 * Lato Light for the comment.
 */
public final class PrimaryFontSet3 extends FontProvider {

	/**
	 * Passes the context to FontProvider for the getters.
	 */
	public PrimaryFontSet3(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getLatoThin(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getLatoThin(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getLatoBold(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getLatoLight(context);
	}

}
