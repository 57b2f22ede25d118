/*
 * Supplies the fonts for the four text roles of a cover through Typefaces, using only two faces.
 * The price and currency share Roboto Black, and the place and comment share bold Roboto.
 */
package ru.prinotra.instaprice.typeface;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

public final class TypefaceSetB extends FontProvider {

	/**
	 * Constructs typeface provider
	 * 
	 * @param context
	 * @see FontProvider
	 */
	public TypefaceSetB(Context context) {
		// Each getter loads its face through the context field inherited from FontProvider.
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getRobotoBlack(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getRobotoBlack(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getRobotoBold(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getRobotoBold(context);
	}

}
