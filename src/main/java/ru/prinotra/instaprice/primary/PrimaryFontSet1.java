/*
 * Fixes the typeface for each of a cover's four texts, with a different loader for each. Every
 * getter forwards to a Typefaces loader with the context field inherited from FontProvider; this
 * class holds no state of its own.
 */
package ru.prinotra.instaprice.primary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Lato Heavy for the price, Lato Regular for the currency, Lato Bold for the place
 * and Lato Italic for the comment.
 */
public final class PrimaryFontSet1 extends FontProvider {

	/**
	 * Passes the context to FontProvider, whose field the getters read.
	 */
	public PrimaryFontSet1(Context context) {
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
		return Typefaces.getLatoRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getLatoBold(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getLatoItalic(context);
	}

}
