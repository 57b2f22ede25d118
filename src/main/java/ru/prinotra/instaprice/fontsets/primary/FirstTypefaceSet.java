/*
 * Chooses the typeface for a cover's price, currency, place and comment, four different faces.
 * Each is fetched from Typefaces with FontProvider's context.
 */
package ru.prinotra.instaprice.fontsets.primary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Roboto Bold Condensed for the price, Roboto Condensed for the currency, Intro
 * Cond Light for the place and Cuprum Regular for the comment.
 */
public final class FirstTypefaceSet extends FontProvider {

	/**
	 * Only hands the context to FontProvider; the getters read it from there.
	 */
	public FirstTypefaceSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		// Each call reaches Typefaces again, since this class keeps nothing.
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
		return Typefaces.getIntroCondLightFree(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getCuprumRegular(context);
	}

}
