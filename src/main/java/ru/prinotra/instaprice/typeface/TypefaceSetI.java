/*
 * Supplies the fonts for the four text roles of a cover through Typefaces. The price and currency
 * share regular Lato, the place uses Roboto Black and the comment uses the getAcLine face.
 */
package ru.prinotra.instaprice.typeface;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

public final class TypefaceSetI extends FontProvider {

	/**
	 * Constructs typeface provider
	 * 
	 * @param context
	 * @see FontProvider
	 */
	public TypefaceSetI(Context context) {
		// The getters use the context field inherited from FontProvider.
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getLatoRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getLatoRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getRobotoBlack(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getAcLine(context);
	}

}
