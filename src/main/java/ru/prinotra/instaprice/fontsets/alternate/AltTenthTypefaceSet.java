/*
 * Gives a cover's four texts their typefaces, each fetched from Typefaces through the context
 * FontProvider holds.
 */
package ru.prinotra.instaprice.fontsets.alternate;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Beer Money for the price, Beer Money for the currency, Fontatigo for the place
 * and Nautilus for the comment.
 */
public final class AltTenthTypefaceSet extends FontProvider {

	/**
	 * Hands the context up to FontProvider for the getters to use.
	 */
	public AltTenthTypefaceSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getBeerMoney(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		// The same getter as the price, so the amount and the currency share a face.
		return Typefaces.getBeerMoney(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getFontatigo(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getNautilus(context);
	}

}
