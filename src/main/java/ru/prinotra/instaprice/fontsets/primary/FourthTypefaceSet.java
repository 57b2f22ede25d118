/*
 * Supplies a cover's four text typefaces, each fetched from Typefaces through the context that
 * FontProvider holds.
 */
package ru.prinotra.instaprice.fontsets.primary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Cuprum Regular for the price, Cuprum Regular for the currency, Roboto Bold
 * Condensed for the place and Attentica Ultralight for the comment.
 */
public final class FourthTypefaceSet extends FontProvider {

	/**
	 * The context is kept by FontProvider and used by every getter.
	 */
	public FourthTypefaceSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getCuprumRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		// The same getter as the price, so the amount and the currency are drawn in one face.
		return Typefaces.getCuprumRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getRobotoBoldCondensed(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getAttenticaUltralight(context);
	}

}
