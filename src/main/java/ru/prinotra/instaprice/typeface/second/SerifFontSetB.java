/*
 * Answers FontProvider's four typeface queries with fixed faces from Typefaces. Each getter passes
 * the inherited context field on every call, and nothing is stored.
 */
package ru.prinotra.instaprice.typeface.second;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Ahellya for the price, Ahellya for the currency, Corki Tuscan for the place and
 * Ahellya Italic for the comment.
 */
public final class SerifFontSetB extends FontProvider {

	public SerifFontSetB(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		// The currency getter makes the same getAhellya call, so price and currency always share a
		// face.
		return Typefaces.getAhellya(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getAhellya(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getCorkiTuscan(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getAhellyaItalic(context);
	}

}
