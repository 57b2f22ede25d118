/*
 * Gives a cover's price, currency, place and comment texts their typefaces, each fetched from
 * Typefaces with the context FontProvider holds.
 */
package ru.prinotra.instaprice.fontsets.alternate;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Lobster for the price, Lobster for the currency, Lato Bold Italic for the place
 * and Lato Italic for the comment.
 */
public final class AltFirstTypefaceSet extends FontProvider {

	/**
	 * Hands the context to FontProvider, where the getters find it.
	 */
	public AltFirstTypefaceSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getLobster(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		// The same getter as the price, so the amount and the currency are drawn in one face.
		return Typefaces.getLobster(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getLatoBoldItalic(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getLatoItalic(context);
	}

}
