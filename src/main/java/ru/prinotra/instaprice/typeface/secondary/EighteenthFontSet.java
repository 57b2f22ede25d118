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
 * Font set with Beer Money for the price, Aquarion for the currency, Roboto Bold Condensed for
 * the place and Lato Light Italic for the comment.
 */
public final class EighteenthFontSet extends FontProvider {

	/**
	 * All four loaders differ. The class is final, so another combination needs its own
	 * FontProvider subclass.
	 */
	public EighteenthFontSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getBeerMoney(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getAquarion(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getRobotoBoldCondensed(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getLatoLightItalic(context);
	}

}
