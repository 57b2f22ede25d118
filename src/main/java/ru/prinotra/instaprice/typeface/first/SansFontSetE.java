/*
 * Returns typefaces for the price, currency, place and comment text by calling one Typefaces
 * accessor per role with the FontProvider context on each request.
 */
package ru.prinotra.instaprice.typeface.first;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Lato Bold for the price, DejaVu Sans Book for the currency, Roboto Black for the
 * place and Lato Light for the comment.
 */
public final class SansFontSetE extends FontProvider {

	public SansFontSetE(Context context) {
		// Passes the context up to FontProvider; each getter below depends on it through the
		// inherited context field when loading its face.
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getLatoBold(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getDejavusansBook(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		// The heaviest face in this set goes to the place rather than the price.
		return Typefaces.getRobotoBlack(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getLatoLight(context);
	}

}
