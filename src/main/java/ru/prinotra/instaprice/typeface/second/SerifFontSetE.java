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
 * Font set with Corki Regular for the price, Corki Regular for the currency, Ahellya for the
 * place and Ahellya Italic for the comment.
 */
public final class SerifFontSetE extends FontProvider {

	public SerifFontSetE(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		// The currency getter repeats this getCorkiRegular call, so price and currency always
		// share one face.
		return Typefaces.getCorkiRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getCorkiRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getAhellya(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getAhellyaItalic(context);
	}

}
