/*
 * Fixes the typeface for each of a cover's four texts, with price and currency sharing one face.
 * Every getter forwards to a Typefaces loader with the context field inherited from FontProvider,
 * and this class holds no state of its own.
 */
package ru.prinotra.instaprice.secondary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Roboto Bold for the price, Roboto Bold for the currency, Roboto Condensed for
 * the place and Roboto Black Italic for the comment.
 */
public final class SecondaryFontSet10 extends FontProvider {

	/**
	 * Passes the context to FontProvider, whose field the getters read.
	 */
	public SecondaryFontSet10(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getRobotoBold(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getRobotoBold(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getRobotoCondensed(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getRobotoBlackItalic(context);
	}

}
