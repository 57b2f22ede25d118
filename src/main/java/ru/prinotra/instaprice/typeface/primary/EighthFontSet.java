/*
 * Gives the price, currency, place and comment roles their typefaces; each getter forwards the
 * FontProvider context to one Typefaces accessor on every request.
 */
package ru.prinotra.instaprice.typeface.primary;

import android.content.Context;
import android.graphics.Typeface;

import ru.prinotra.instaprice.cover.FontProvider;
import ru.prinotra.instaprice.util.Typefaces;

/**
 * Font set with DejaVu Sans Bold for the price, Cuprum Regular for the currency, DejaVu Sans
 * Book for the place and Cuprum Regular for the comment.
 */
public final class EighthFontSet extends FontProvider {

	public EighthFontSet(Context context) {
		// Passes the context to FontProvider, and the getters below read it back as the inherited
		// context field, so it must be present before they run.
		super(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPriceTypeface() {
		return Typefaces.getDejavusansBold0(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCurrencyTypeface() {
		// The currency and comment getters make the same call, so in this set those two roles
		// always share one face.
		return Typefaces.getCuprumRegular(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getPlaceTypeface() {
		return Typefaces.getDejavusansBook(context);
	}

	/** {@inheritDoc } */
	@Override
	public Typeface getCommentTypeface() {
		return Typefaces.getCuprumRegular(context);
	}

}
