/*
 * Maps the four FontProvider text roles to fixed faces from Typefaces. Every getter loads its face
 * on each call with the context field the superclass holds, and the class keeps no state.
 */
package ru.prinotra.instaprice.typeface.secondary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Beer Money for the price, Beer Money for the currency, Roboto Bold for the place
 * and Lato Italic for the comment.
 */
public final class FourteenthFontSet extends FontProvider {

	public FourteenthFontSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		// The currency getter repeats this getBeerMoney call, so price and currency always share a
		// face.
		return Typefaces.getBeerMoney(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getBeerMoney(context);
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
