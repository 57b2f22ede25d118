/*
 * Gives a cover's price, currency, place and comment their typefaces, each taken from Typefaces
 * with the context FontProvider keeps.
 */
package ru.prinotra.instaprice.fontsets.primary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Attentica Ultralight for the price, Attentica Ultralight for the currency,
 * Roboto Bold Condensed for the place and DejaVu Sans Condensed for the comment.
 */
public final class NinthTypefaceSet extends FontProvider {

	/**
	 * Forwards the context to FontProvider; nothing else happens on construction.
	 */
	public NinthTypefaceSet(Context context) {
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
		// Repeats the price getter, so the price and the currency share a single face.
		return Typefaces.getAttenticaUltralight(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getRobotoBoldCondensed(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getDejavusansCondensed(context);
	}

}
