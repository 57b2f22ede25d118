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
 * Font set with Corki Tuscan for the price, Ahellya Italic for the currency, Ahellya for the
 * place and Corki Regular for the comment.
 */
public final class SerifFontSetI extends FontProvider {

	/**
	 * All four loaders differ. The class is final, so another mix needs its own FontProvider
	 * subclass.
	 */
	public SerifFontSetI(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getCorkiTuscan(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getAhellyaItalic(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getAhellya(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getCorkiRegular(context);
	}

}
