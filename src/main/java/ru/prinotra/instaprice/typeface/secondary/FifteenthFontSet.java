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
 * Font set with Aquarion for the price, Aeromatics Bold for the currency, Lato Bold for the
 * place and Roboto Light for the comment.
 */
public final class FifteenthFontSet extends FontProvider {

	/**
	 * Each role uses a different loader. The class is final, so another mix needs its own
	 * FontProvider subclass.
	 */
	public FifteenthFontSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getAquarion(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getAeromaticsBold(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getLatoBold(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getRobotoLight(context);
	}

}
