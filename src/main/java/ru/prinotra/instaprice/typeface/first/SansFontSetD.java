/*
 * Maps four text roles to typefaces, and each getter forwards the FontProvider context to one
 * Typefaces accessor every time that role is requested.
 */
package ru.prinotra.instaprice.typeface.first;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Oxygen Regular for the price, Roboto Thin for the currency, Lato Bold for the
 * place and Roboto Regular for the comment.
 */
public final class SansFontSetD extends FontProvider {

	public SansFontSetD(Context context) {
		// FontProvider keeps the context, and the getters reach it through the inherited context
		// field when they ask Typefaces for a face.
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		// The price uses a regular weight here, while every other set in this package gives the
		// price a heavier face.
		return Typefaces.getOxygenRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getRobotoThin(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getLatoBold(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getRobotoRegular(context);
	}

}
