/*
 * Answers FontProvider's price, currency, place and comment queries with fixed faces from
 * Typefaces. Each getter passes the inherited context field on every call, and nothing is stored.
 */
package ru.prinotra.instaprice.typeface.second;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Ahellya Italic for the price, Corki Tuscan for the currency, Corki Regular for
 * the place and Ahellya for the comment.
 */
public final class SerifFontSetJ extends FontProvider {

	/**
	 * No two roles share a loader. The class is final, so another mix needs its own FontProvider
	 * subclass.
	 */
	public SerifFontSetJ(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getAhellyaItalic(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getCorkiTuscan(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getCorkiRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getAhellya(context);
	}

}
