/*
 * Supplies the price, currency, place and comment faces, with each getter handing the FontProvider
 * context to a single Typefaces accessor on every call.
 */
package ru.prinotra.instaprice.typeface.first;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with DejaVu Sans Book for the price, Lato Thin for the currency, Roboto Bold
 * Condensed for the place and Oxygen Regular for the comment.
 */
public final class SansFontSetH extends FontProvider {

	public SansFontSetH(Context context) {
		// The getters below read this context through the inherited context field, so it must be
		// set here before any typeface is requested.
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getDejavusansBook(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getLatoThin(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		// The same condensed Roboto accessor serves the place in SecondaryFontSet9 as well.
		return Typefaces.getRobotoBoldCondensed(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getOxygenRegular(context);
	}

}
