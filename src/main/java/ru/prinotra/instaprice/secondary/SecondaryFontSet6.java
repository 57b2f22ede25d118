/*
 * Fixes the typeface for each of a cover's four texts, with a different loader for each. Every
 * getter forwards to a Typefaces loader with the context field inherited from FontProvider, and
 * this class holds no state of its own.
 */
package ru.prinotra.instaprice.secondary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Roboto Bold Condensed for the price, Roboto Condensed for the currency, Roboto
 * Bold for the place and Roboto Light Italic for the comment.
 */
public final class SecondaryFontSet6 extends FontProvider {

	/**
	 * Passes the context up to FontProvider, whose field the getters below read.
	 */
	public SecondaryFontSet6(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getRobotoBoldCondensed(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getRobotoCondensed(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getRobotoBold(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getRobotoLightItalic(context);
	}

}
