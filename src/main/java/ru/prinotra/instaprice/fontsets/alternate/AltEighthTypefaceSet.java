/*
 * Supplies the typeface for each of the four texts a cover draws: price, currency, place and
 * comment. Each one is fetched from Typefaces with the context FontProvider holds.
 */
package ru.prinotra.instaprice.fontsets.alternate;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Lobster for the price, Nautilus for the currency, Beer Money for the place and
 * Ac Line for the comment.
 */
public final class AltEighthTypefaceSet extends FontProvider {

	/**
	 * Only passes the context up; every getter reads it from FontProvider.
	 */
	public AltEighthTypefaceSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		// Nothing is cached here; each call goes to Typefaces again.
		return Typefaces.getLobster(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getNautilus(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getBeerMoney(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getAcLine(context);
	}

}
