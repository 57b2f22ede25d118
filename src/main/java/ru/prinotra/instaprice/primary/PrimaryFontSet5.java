/*
 * Fixes the typeface for each of a cover's four texts, with price and currency sharing one face.
 * Every getter forwards to a Typefaces loader with the context field inherited from FontProvider;
 * this class holds no state of its own.
 */
package ru.prinotra.instaprice.primary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Lato Hairline for the price, Lato Hairline for the currency, Lato Medium for the
 * place and Lato Light Italic for the comment.
 */
public final class PrimaryFontSet5 extends FontProvider {

	/**
	 * Passes the context to FontProvider, whose field the getters read.
	 */
	public PrimaryFontSet5(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getLatoHairline(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getLatoHairline(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getLatoMedium(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getLatoLightItalic(context);
	}

}
