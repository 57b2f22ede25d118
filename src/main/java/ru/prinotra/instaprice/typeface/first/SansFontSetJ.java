/*
 * Returns the typeface for each of the four text roles by calling one Typefaces accessor with the
 * FontProvider context every time a role is asked for.
 */
package ru.prinotra.instaprice.typeface.first;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with Lato Bold for the price, Cuprum Regular for the currency, Roboto Bold for the
 * place and DejaVu Sans Book for the comment.
 */
public final class SansFontSetJ extends FontProvider {

	public SansFontSetJ(Context context) {
		// The context is kept by FontProvider, and every getter here reaches it through the
		// inherited context field when asking Typefaces for a face.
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
		// This is the only set in this package that uses the Cuprum accessor.
		return Typefaces.getCuprumRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getRobotoBold(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getDejavusansBook(context);
	}

}
