/*
 * Fixes the typeface for each of a cover's four texts, with price and comment coming from the same
 * loader. Every getter forwards to a Typefaces loader with the context field inherited from
 * FontProvider, and this class holds no state of its own.
 */
package ru.prinotra.instaprice.fontsets.primary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Roboto Condensed for the price, Attentica Ultralight for the currency, DejaVu
 * Sans Condensed for the place and Roboto Condensed for the comment.
 */
public final class SeventhTypefaceSet extends FontProvider {

	/**
	 * Passes the context up to FontProvider for the getters.
	 */
	public SeventhTypefaceSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getRobotoCondensed(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getAttenticaUltralight(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getDejavusansCondensed(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getRobotoCondensed(context);
	}

}
