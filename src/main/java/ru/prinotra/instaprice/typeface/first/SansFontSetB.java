/*
 * Returns one typeface per text role (price, currency, place, comment), and each getter passes the
 * FontProvider context to a single Typefaces accessor on every call.
 */
package ru.prinotra.instaprice.typeface.first;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Lato Heavy for the price, Roboto Light for the currency, Oxygen Regular for the
 * place and DejaVu Sans Book for the comment.
 */
public final class SansFontSetB extends FontProvider {

	public SansFontSetB(Context context) {
		// Stores nothing itself; FontProvider keeps the context, and every getter below reads it
		// through the inherited context field to load its face.
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getLatoHeavy(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getRobotoLight(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		// This Oxygen accessor is also the comment face in SansFontSetA, where the roles are
		// arranged differently.
		return Typefaces.getOxygenRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getDejavusansBook(context);
	}

}
