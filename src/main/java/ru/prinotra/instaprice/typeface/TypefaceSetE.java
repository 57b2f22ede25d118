/*
 * Supplies the fonts for the four text roles of a cover through Typefaces. The price and currency
 * share the getAttenticaUltralight face, the place uses condensed Roboto and the comment uses
 * light Lato.
 */
package ru.prinotra.instaprice.typeface;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

public final class TypefaceSetE extends FontProvider {

	/**
	 * Constructs typeface provider
	 * 
	 * @param context
	 * @see FontProvider
	 */
	public TypefaceSetE(Context context) {
		// Each getter loads its face with the context field inherited from FontProvider.
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getAttenticaUltralight(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getAttenticaUltralight(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getRobotoCondensed(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getLatoLight(context);
	}

}
