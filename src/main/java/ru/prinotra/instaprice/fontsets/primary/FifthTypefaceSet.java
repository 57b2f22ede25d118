/*
 * Gives each of a cover's four texts its own typeface, none shared between roles. All of them are
 * taken from Typefaces with the context held by FontProvider.
 */
package ru.prinotra.instaprice.fontsets.primary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with DejaVu Sans Condensed for the price, Intro Cond Light for the currency, Roboto
 * Bold Condensed for the place and Cuprum Regular for the comment.
 */
public final class FifthTypefaceSet extends FontProvider {

	/**
	 * Passes the context to FontProvider, where every getter below reads it.
	 */
	public FifthTypefaceSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		// Nothing is cached here; the typeface is asked from Typefaces on every call.
		return Typefaces.getDejavusansCondensed(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getIntroCondLightFree(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getRobotoBoldCondensed(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getCuprumRegular(context);
	}

}
