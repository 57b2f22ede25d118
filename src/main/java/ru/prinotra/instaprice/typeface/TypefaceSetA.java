/*
 * Supplies the fonts for the four text roles of a cover, each loaded through Typefaces with the
 * inherited context. The price uses bold Lato, the currency regular Lato, the place Roboto Black
 * and the comment regular Roboto.
 */
package ru.prinotra.instaprice.typeface;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

public final class TypefaceSetA extends FontProvider {

	/**
	 * Constructs typeface provider
	 * 
	 * @param context
	 * @see FontProvider
	 */
	public TypefaceSetA(Context context) {
		// The getters below read the context field inherited from FontProvider.
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getLatoBold(context);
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
		return Typefaces.getRobotoRegular(context);
	}

}
