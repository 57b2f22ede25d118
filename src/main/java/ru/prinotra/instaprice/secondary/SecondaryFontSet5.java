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
 * Font set with Roboto Light for the price, Roboto Light for the currency, Roboto Bold Condensed
 * for the place and Roboto Condensed for the comment.
 */
public final class SecondaryFontSet5 extends FontProvider {

	/**
	 * Passes the context up to FontProvider, whose field the getters below read.
	 */
	public SecondaryFontSet5(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getRobotoLight(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getRobotoLight(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getRobotoBoldCondensed(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getRobotoCondensed(context);
	}

}
