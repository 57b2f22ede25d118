/*
 * Fixes the typeface for each of a cover's four texts, with a different loader for each one. Every
 * getter forwards to a Typefaces loader with the context field inherited from FontProvider, and
 * this class holds no state of its own.
 */
package ru.prinotra.instaprice.fontsets.primary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Attentica Ultralight for the price, Roboto Condensed for the currency, Roboto
 * Bold Condensed for the place and Intro Cond Light for the comment.
 */
public final class ThirdTypefaceSet extends FontProvider {

	/**
	 * Hands the context to FontProvider, whose field the getters read.
	 */
	public ThirdTypefaceSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getAttenticaUltralight(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getRobotoCondensed(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getRobotoBoldCondensed(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getIntroCondLightFree(context);
	}

}
