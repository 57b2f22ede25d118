/*
 * Abstract source of four typefaces, for price, currency, place and comment text; subclasses get a
 * Context kept in a protected field.
 */
package ru.prinotra.instaprice.cover;

import android.content.Context;
import android.graphics.Typeface;

public abstract class FontProvider {

    /**
     * Available to subclasses for loading their typefaces.
     */
    protected Context context;

    public FontProvider(Context context) {
        this.context = context;
    }

    public abstract Typeface getPriceTypeface();
    public abstract Typeface getCurrencyTypeface();
    public abstract Typeface getPlaceTypeface();
    public abstract Typeface getCommentTypeface();

}
