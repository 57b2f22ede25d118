/*
 * Supplies one typeface per cover text role, with no two roles alike. Each comes from Typefaces
 * using the context FontProvider holds.
 */
package ru.prinotra.instaprice.fontsets.alternate;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Fontatigo for the price, Lobster for the currency, Lato Heavy for the place and
 * Roboto Italic for the comment.
 */
public final class AltSeventhTypefaceSet extends FontProvider {

	/**
	 * Only forwards the context to FontProvider, where the getters read it.
	 */
	public AltSeventhTypefaceSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		// Nothing is cached in this class; each call reaches Typefaces.
		return Typefaces.getFontatigo(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getLobster(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getLatoHeavy(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getRobotoItalic(context);
	}

}
