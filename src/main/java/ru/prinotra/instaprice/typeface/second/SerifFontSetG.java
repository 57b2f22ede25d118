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
 * Font set with Ahellya for the price, Corki Regular for the currency, Corki Tuscan for the
 * place and Ahellya for the comment.
 */
public final class SerifFontSetG extends FontProvider {

	public SerifFontSetG(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		// The comment getter makes the same getAhellya call, so price and comment always share a
		// face.
		return Typefaces.getAhellya(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getCorkiRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getCorkiTuscan(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getAhellya(context);
	}

}
