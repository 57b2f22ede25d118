/*
 * Fixes the typeface for each of a cover's four texts, with price and currency sharing one face.
 * Every getter forwards to a Typefaces loader with the context field inherited from FontProvider,
 * and this class holds no state of its own.
 */
package ru.prinotra.instaprice.fontsets.primary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Intro Cond Light for the price, Intro Cond Light for the currency, Roboto Bold
 * Condensed for the place and Roboto Condensed for the comment.
 */
public final class SecondTypefaceSet extends FontProvider {

	/**
	 * Hands the context to FontProvider, whose field the getters below read.
	 */
	public SecondTypefaceSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getIntroCondLightFree(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getIntroCondLightFree(context);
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
