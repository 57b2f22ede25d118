/*
 * Fixes the typeface for each of a cover's four texts, with a different loader for each. Every
 * getter forwards to a Typefaces loader with the context field inherited from FontProvider, and
 * this class holds no state of its own.
 */
package ru.prinotra.instaprice.secondary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Roboto Regular for the price, Roboto Thin for the currency, Roboto Black for the
 * place and Roboto Italic for the comment.
 */
public final class SecondaryFontSet7 extends FontProvider {

	/**
	 * Passes the context to FontProvider, whose field the getters read.
	 */
	public SecondaryFontSet7(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getRobotoRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getRobotoThin(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getRobotoBlack(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getRobotoItalic(context);
	}

}
