/*
 * Supplies the price, currency, place and comment typefaces, with each getter calling one
 * Typefaces accessor with the context held by FontProvider each time it is asked.
 */
package ru.prinotra.instaprice.typeface.first;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with DejaVu Sans Bold for the price, Lato Light for the currency, Roboto Bold for the
 * place and Lato Italic for the comment.
 */
public final class SansFontSetC extends FontProvider {

	public SansFontSetC(Context context) {
		// The getters below read this context back through the inherited context field, so the
		// provider has to be built with the context before use.
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		// Uses the same bold DejaVu accessor as SansFontSetA, but here for the price rather than
		// the place.
		return Typefaces.getDejavusansBold0(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getLatoLight(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getRobotoBold(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getLatoItalic(context);
	}

}
