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
 * Font set with Aquarion for the price, Aquarion for the currency, Roboto Condensed for the
 * place and Roboto Light for the comment.
 */
public final class EleventhFontSet extends FontProvider {

	public EleventhFontSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		// The currency getter makes the same getAquarion call, so price and currency always share
		// a face.
		return Typefaces.getAquarion(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getAquarion(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getRobotoCondensed(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getRobotoLight(context);
	}

}
