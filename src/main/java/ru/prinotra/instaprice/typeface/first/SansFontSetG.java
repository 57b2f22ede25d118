/*
 * Gives each of the four text roles a typeface; every getter calls one Typefaces accessor with the
 * FontProvider context each time that role is requested.
 */
package ru.prinotra.instaprice.typeface.first;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Lato Medium for the price, Roboto Regular for the currency, DejaVu Sans Bold for
 * the place and Lato Thin for the comment.
 */
public final class SansFontSetG extends FontProvider {

	public SansFontSetG(Context context) {
		// FontProvider receives and keeps the context, and the getters use it through the
		// inherited context field when calling Typefaces.
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getLatoMedium(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getRobotoRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getDejavusansBold0(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		// This is the lightest Lato accessor used in this set, and here it serves the comment.
		return Typefaces.getLatoThin(context);
	}

}
