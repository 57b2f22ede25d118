/*
 * Answers FontProvider's four typeface queries with fixed faces from Typefaces. Each getter passes
 * the inherited context field on every call, and nothing is stored here.
 */
package ru.prinotra.instaprice.typeface.second;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Ahellya Italic for the price, Ahellya Italic for the currency, Corki Tuscan for
 * the place and Corki Regular for the comment.
 */
public final class SerifFontSetD extends FontProvider {

	public SerifFontSetD(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		// The currency getter makes the same getAhellyaItalic call, so price and currency always
		// share one face.
		return Typefaces.getAhellyaItalic(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getAhellyaItalic(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getCorkiTuscan(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getCorkiRegular(context);
	}

}
