/*
 * Assigns typefaces to the price, currency, place and comment text; each getter asks Typefaces for
 * one face with the FontProvider context whenever that role is requested.
 */
package ru.prinotra.instaprice.typeface.first;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Roboto Black for the price, Lato Regular for the currency, DejaVu Sans Bold for
 * the place and Oxygen Regular for the comment.
 */
public final class SansFontSetA extends FontProvider {

	public SansFontSetA(Context context) {
		// The context goes to FontProvider, and the getters read it back from the inherited
		// context field, so none of them can run until it has been given.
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
		return Typefaces.getLatoRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		// getDejavusansBold0 is the same accessor that SansFontSetC and SansFontSetG use for their
		// bold DejaVu role.
		return Typefaces.getDejavusansBold0(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getOxygenRegular(context);
	}

}
