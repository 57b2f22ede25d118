/*
 * Gives a cover its four text faces, one per role, with a different face for each. All of them
 * come from Typefaces through the context FontProvider keeps.
 */
package ru.prinotra.instaprice.fontsets.alternate;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Lobster for the price, Fontatigo for the currency, Roboto Black Italic for the
 * place and Roboto Light Italic for the comment.
 */
public final class AltFifthTypefaceSet extends FontProvider {

	/**
	 * The context is stored by FontProvider and read by the getters below.
	 */
	public AltFifthTypefaceSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		// Each call asks Typefaces again; this class keeps no typeface of its own.
		return Typefaces.getLobster(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getFontatigo(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getRobotoBlackItalic(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getRobotoLightItalic(context);
	}

}
