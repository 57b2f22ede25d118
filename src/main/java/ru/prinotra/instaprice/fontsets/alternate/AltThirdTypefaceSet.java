/*
 * Supplies the typefaces for the price, currency, place and comment of a cover, each taken from
 * Typefaces with FontProvider's context.
 */
package ru.prinotra.instaprice.fontsets.alternate;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Nautilus for the price, Nautilus for the currency, Ac Line for the place and
 * Fontatigo for the comment.
 */
public final class AltThirdTypefaceSet extends FontProvider {

	/**
	 * Only forwards the context; the getters read it from FontProvider.
	 */
	public AltThirdTypefaceSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getNautilus(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		// Repeats the price getter, so the price and the currency look alike.
		return Typefaces.getNautilus(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getAcLine(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getFontatigo(context);
	}

}
