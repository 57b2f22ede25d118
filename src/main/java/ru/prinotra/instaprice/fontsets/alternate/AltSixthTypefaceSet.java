/*
 * Sets the typefaces for a cover's price, currency, place and comment, four different faces. Each
 * is fetched from Typefaces with FontProvider's context.
 */
package ru.prinotra.instaprice.fontsets.alternate;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Nautilus for the price, Ac Line for the currency, Lobster for the place and
 * Fontatigo for the comment.
 */
public final class AltSixthTypefaceSet extends FontProvider {

	/**
	 * The context is kept by FontProvider and read by every getter below.
	 */
	public AltSixthTypefaceSet(Context context) {
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		// Asked from Typefaces on each call; this class keeps no typeface.
		return Typefaces.getNautilus(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		return Typefaces.getAcLine(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getLobster(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getFontatigo(context);
	}

}
