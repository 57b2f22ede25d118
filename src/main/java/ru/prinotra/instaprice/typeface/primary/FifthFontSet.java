/*
 * Supplies a typeface for each text role, with every getter calling one Typefaces accessor with
 * the context held by FontProvider whenever that role is requested.
 */
package ru.prinotra.instaprice.typeface.primary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Cuprum Regular for the price, Cuprum Regular for the currency, DejaVu Sans Bold
 * for the place and DejaVu Sans Book for the comment.
 */
public final class FifthFontSet extends FontProvider {

	public FifthFontSet(Context context) {
		// FontProvider stores the context, and the getters use it through the inherited context
		// field when they ask Typefaces for a face.
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		// The same call as getCurrencyTypeface, so in this set the price and the currency always
		// use one face.
		return Typefaces.getCuprumRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getCuprumRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getDejavusansBold0(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getDejavusansBook(context);
	}

}
