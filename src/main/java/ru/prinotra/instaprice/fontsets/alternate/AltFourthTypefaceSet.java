/*
 * Maps each of a cover's four texts to its own typeface, with no role sharing one. Each is fetched
 * from Typefaces using the context FontProvider holds.
 */
package ru.prinotra.instaprice.fontsets.alternate;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Beer Money for the price, Lobster for the currency, Nautilus for the place and
 * Lato Light Italic for the comment.
 */
public final class AltFourthTypefaceSet extends FontProvider {

	/**
	 * Only stores the context through FontProvider; the getters read it from there.
	 */
	public AltFourthTypefaceSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		// Fetched from Typefaces on every call; nothing is kept here.
		return Typefaces.getBeerMoney(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getLobster(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getNautilus(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getLatoLightItalic(context);
	}

}
