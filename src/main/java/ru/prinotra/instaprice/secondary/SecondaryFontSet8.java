/*
 * Supplies the typefaces for a cover's price, currency, place and comment text, with each getter
 * asking Typefaces for its face, on every call, using the context kept by FontProvider.
 */
package ru.prinotra.instaprice.secondary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Roboto Black for the price, Roboto Black for the currency, Roboto Light for the
 * place and Roboto Thin for the comment.
 */
public final class SecondaryFontSet8 extends FontProvider {

	public SecondaryFontSet8(Context context) {
		// Hands the context to FontProvider, and every getter below reads it back through the
		// inherited context field, so it must be set before any getter runs.
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		// This is the same call as getCurrencyTypeface, so in this set the price and the currency
		// always share one face.
		return Typefaces.getRobotoBlack(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getRobotoBlack(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getRobotoLight(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getRobotoThin(context);
	}

}
