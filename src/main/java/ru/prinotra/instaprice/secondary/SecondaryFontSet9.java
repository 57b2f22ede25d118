/*
 * Maps the price, currency, place and comment roles to typefaces; each getter forwards the
 * FontProvider context to one Typefaces accessor whenever a caller asks for that role.
 */
package ru.prinotra.instaprice.secondary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Roboto Italic for the price, Roboto Light Italic for the currency, Roboto Bold
 * Condensed for the place and Roboto Regular for the comment.
 */
public final class SecondaryFontSet9 extends FontProvider {

	public SecondaryFontSet9(Context context) {
		// The context is stored by the superclass and read by the getters below as the inherited
		// context field, so they depend on this call having been made with it.
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getRobotoItalic(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getRobotoLightItalic(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		// Only the place role uses a condensed accessor here, while the other three roles use the
		// regular-width Roboto accessors.
		return Typefaces.getRobotoBoldCondensed(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getRobotoRegular(context);
	}

}
