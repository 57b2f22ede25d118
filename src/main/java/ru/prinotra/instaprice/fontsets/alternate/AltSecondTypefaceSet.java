/*
 * Picks the typeface for each of a cover's four texts, each fetched from Typefaces with the
 * context kept by FontProvider.
 */
package ru.prinotra.instaprice.fontsets.alternate;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Fontatigo for the price, Fontatigo for the currency, Lato Bold for the place and
 * Ac Line for the comment.
 */
public final class AltSecondTypefaceSet extends FontProvider {

	/**
	 * Passes the context to FontProvider; the getters read it as context.
	 */
	public AltSecondTypefaceSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getFontatigo(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		// The same face as the price, so both parts of the amount match.
		return Typefaces.getFontatigo(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getLatoBold(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getAcLine(context);
	}

}
