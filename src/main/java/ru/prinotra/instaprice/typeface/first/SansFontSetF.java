/*
 * Chooses the typeface for each text role, price, currency, place and comment, with every getter
 * calling Typefaces with the context kept by FontProvider whenever it is asked.
 */
package ru.prinotra.instaprice.typeface.first;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Roboto Bold for the price, Oxygen Regular for the currency, Lato Heavy for the
 * place and DejaVu Sans Condensed for the comment.
 */
public final class SansFontSetF extends FontProvider {

	public SansFontSetF(Context context) {
		// The context is handed to FontProvider, and the getters read it back as the inherited
		// context field, so it must be supplied before any face is loaded.
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getRobotoBold(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getOxygenRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getLatoHeavy(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		// This condensed DejaVu accessor is the only one in this set that narrows the glyphs.
		return Typefaces.getDejavusansCondensed(context);
	}

}
