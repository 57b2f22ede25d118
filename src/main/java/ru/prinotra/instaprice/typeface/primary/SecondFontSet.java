/*
 * Gives a FontProvider fixed faces for price, currency, place and comment, each fetched from
 * Typefaces with the context the superclass holds. Nothing is cached here, so every getter call
 * goes back to Typefaces.
 */
package ru.prinotra.instaprice.typeface.primary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with DejaVu Sans Bold for the price, DejaVu Sans Bold for the currency, Oxygen
 * Regular for the place and DejaVu Sans Book for the comment.
 */
public final class SecondFontSet extends FontProvider {

	public SecondFontSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		// The currency getter also calls getDejavusansBold0, so price and currency always share a
		// face.
		return Typefaces.getDejavusansBold0(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getDejavusansBold0(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getOxygenRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getDejavusansBook(context);
	}

}
