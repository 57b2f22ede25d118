/*
 * Builds a RowView from a named layout and fills it from the listing, from values held by
 * MainActivity, from settings flags and from a FontProvider. createRow inflates the row, finds its
 * optional child views by id, sets texts and visibility, truncates the prices and place, then
 * applies typefaces. Any exception is logged and the row is returned as far as it got.
 */
package ru.prinotra.instaprice.cover;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.activity.MainActivity;
import ru.prinotra.instaprice.model.ListingInfo;
import ru.prinotra.instaprice.settings.Settings;

public final class RowViewFactory {

    Context context;
    ListingInfo info;
    int viewType;

    public RowViewFactory(Context context, ListingInfo info, int viewType){

        this.context = context;
        this.info = info;
        this.viewType = viewType;
    }

    /**
     * code names the layout to inflate. The constructor's context must be a MainActivity, because
     * the price and comment texts are read from its fields.
     */
    public final RowView createRow(String code, FontProvider provider) {
        RowView row = new RowView(this.context, code);
        ListingInfo listing = this.info;
        try {
            row.layoutFrom = (RelativeLayout) row.rootView.findViewById(R.id.layoutFrom);
            row.layoutTo = (RelativeLayout) row.rootView.findViewById(R.id.layoutTo);
            row.priceFromView = (TextView) row.rootView.findViewById(R.id.txtPriceFrom);
            row.priceToView = (TextView) row.rootView.findViewById(R.id.txtPriceTo);
            row.currencyFromView = (TextView) row.rootView.findViewById(R.id.txtCurrencyFrom);
            row.currencyToView = (TextView) row.rootView.findViewById(R.id.txtCurrencyTo);
            row.slashView = (TextView) row.rootView.findViewById(R.id.slash);
            row.placeView = (TextView) row.rootView.findViewById(R.id.txtPlace);
            row.commentView = (TextView) row.rootView.findViewById(R.id.txtComment);
            row.logoView = (ImageView) row.rootView.findViewById(R.id.imgLogo);

            // On only when the stored value equals "1", ignoring case; Settings.getValue stores an
            // unknown name with value "", so a setting never saved reads as off.
            boolean twoCurrencyMode = Settings.getValue("twoCurrency").equalsIgnoreCase("1") ? true : false;

            if (listing != null) {
                // A place that is null, empty or the literal text "null" leaves the layout's own
                // text unchanged; a layout without a place view skips it.
                if (row.placeView != null && listing.location != null && !listing.location.equals("null") && listing.location.length() > 0)
                {
                    row.placeView.setText(listing.location);
                }
                // The price and currency texts are filled only when their enclosing layout exists;
                // the TextViews inside it are then assumed to exist as well.
                if (row.layoutFrom != null) {
                    String price1 = ((MainActivity) row.context).primaryValue;
                    row.priceFromView.setText(price1);
                    String currency1 = listing.abbrFrom;
                    row.currencyFromView.setText(currency1);
                }
                if (row.layoutTo != null) {
                    String price2 = ((MainActivity) row.context).secondaryValue;
                    row.priceToView.setText(price2);
                    String currency2 = listing.abbrTo;
                    row.currencyToView.setText(currency2);
                    // With two-currency mode off, the second price and the slash turn INVISIBLE,
                    // so they still take up their space in the layout.
                    if (!twoCurrencyMode) {
                        row.layoutTo.setVisibility(View.INVISIBLE);
                        if (row.slashView != null) row.slashView.setVisibility(View.INVISIBLE);
                    } else {
                        row.layoutTo.setVisibility(View.VISIBLE);
                        if (row.slashView != null) row.slashView.setVisibility(View.VISIBLE);
                    }
                }
                // The comment replaces the layout's default text only when it is not empty.
                if (row.commentView != null && ((MainActivity) row.context).commentText.length() > 0) {
                    String comment = ((MainActivity) row.context).commentText;
                    row.commentView.setText(comment);
                }
                if (row.logoView != null) {
                    // Only a hideLogo value of "1" hides the logo; any other value, including the
                    // empty default, shows it.
                    if (Settings.getValue("hideLogo").equalsIgnoreCase("1")) {
                        row.logoView.setVisibility(View.INVISIBLE);
                    } else {
                        row.logoView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Runs after the texts are set, so it works on their final values: each price keeps 10
            // characters and the place keeps 120 before the "...".
            RowView.truncateText(row.priceFromView, 10);
            RowView.truncateText(row.priceToView, 10);
            RowView.truncateText(row.placeView, 120);

            Typeface priceTypeface = provider.getPriceTypeface();
            Typeface currencyTypeface = provider.getCurrencyTypeface();
            Typeface placeTypeface = provider.getPlaceTypeface();
            Typeface commentTypeface = provider.getCommentTypeface();

            // The first price, its currency and the slash use the price typeface; the second price
            // and its currency use the currency typeface.
            if (row.layoutFrom != null) {
                row.priceFromView.setTypeface(priceTypeface);
                row.currencyFromView.setTypeface(priceTypeface);
            }
            if (row.slashView != null) row.slashView.setTypeface(priceTypeface);
            if (row.layoutTo != null) {
                row.priceToView.setTypeface(currencyTypeface);
                row.currencyToView.setTypeface(currencyTypeface);
            }
            if (row.placeView != null)
                row.placeView.setTypeface(placeTypeface);
            if (row.commentView != null)
                row.commentView.setTypeface(commentTypeface);

        } catch (Exception e) {
            // Anything thrown in the try is printed and logged, and the row is still returned, so
            // later views may be left without text or typeface.
            e.printStackTrace();
            Log.e("class : ", row.getClass().getName());
        }

        return row;
    }
}
