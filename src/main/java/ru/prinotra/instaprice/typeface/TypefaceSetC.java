/*
 * Supplies the fonts for the four text roles of a cover through Typefaces. Bold Roboto is used for
 * the price, place and comment, and the currency is the only role set in regular Roboto.
 */
package ru.prinotra.instaprice.typeface;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

public final class TypefaceSetC extends FontProvider {

	/**
	 * Constructs typeface provider
	 * 
	 * @param context
	 * @see FontProvider
	 */
	public TypefaceSetC(Context context) {
		// The getters use the context field inherited from FontProvider.
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getRobotoBold(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getRobotoRegular(context);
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
