/*
 * Maps price, currency, place and comment to typefaces, and each getter calls Typefaces with the
 * context stored by FontProvider whenever that role is needed.
 */
package ru.prinotra.instaprice.typeface.first;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Roboto Black for the price, DejaVu Sans Condensed for the currency, Lato Medium
 * for the place and Roboto Light for the comment.
 */
public final class SansFontSetI extends FontProvider {

	public SansFontSetI(Context context) {
		// Hands the context to FontProvider, where the getters below read it back through the
		// inherited context field to load their faces.
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getRobotoBlack(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		// A condensed face is used for the currency in this set, while other sets give it to the
		// comment.
		return Typefaces.getDejavusansCondensed(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getLatoMedium(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getRobotoLight(context);
	}

}
