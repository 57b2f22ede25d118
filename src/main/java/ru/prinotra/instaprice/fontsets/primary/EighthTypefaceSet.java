/*
 * Supplies four distinct typefaces, one for each cover text role: price, currency, place and
 * comment. Each is fetched from Typefaces through the context FontProvider keeps.
 */
package ru.prinotra.instaprice.fontsets.primary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Intro Cond Light for the price, Cuprum Regular for the currency, Roboto
 * Condensed for the place and Attentica Ultralight for the comment.
 */
public final class EighthTypefaceSet extends FontProvider {

	/**
	 * The context is stored by FontProvider; nothing else is set up here.
	 */
	public EighthTypefaceSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		// Each call goes to Typefaces; no typeface is held in this class.
		return Typefaces.getIntroCondLightFree(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getCuprumRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getRobotoCondensed(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getAttenticaUltralight(context);
	}

}
