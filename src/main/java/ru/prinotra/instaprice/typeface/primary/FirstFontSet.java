/*
 * Returns the price, currency, place and comment typefaces, with each getter forwarding the
 * FontProvider context to a single Typefaces accessor every time it is called.
 */
package ru.prinotra.instaprice.typeface.primary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with DejaVu Sans Bold for the price, DejaVu Sans Book for the currency, DejaVu Sans
 * Condensed for the place and Oxygen Regular for the comment.
 */
public final class FirstFontSet extends FontProvider {

	public FirstFontSet(Context context) {
		// The context is handed to FontProvider, and all four getters read it back through the
		// inherited context field to load their faces.
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getDejavusansBold0(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getDejavusansBook(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getDejavusansCondensed(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		// Every role except the comment uses a DejaVu accessor in this set, and the comment uses
		// the Oxygen one.
		return Typefaces.getOxygenRegular(context);
	}

}
