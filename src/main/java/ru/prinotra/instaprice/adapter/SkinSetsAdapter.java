/*
 * Builds rows for the wallpaper-set list from a mixed RowBase list. It inflates a fresh row on
 * every call and ignores convertView. A TextRow uses the header layout shared with SkinsAdapter,
 * with its picture and subtitle hidden. Every other item is treated as a FlagRow, and its category
 * names the drawable to show.
 */
package ru.prinotra.instaprice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.billing.BillingConstants;
import ru.prinotra.instaprice.cover.FlagRow;
import ru.prinotra.instaprice.cover.RowBase;
import ru.prinotra.instaprice.cover.TextRow;
import ru.prinotra.instaprice.util.DateUtils;

/**
 * Список наборов обоев: строки PRO (TextRow) с кнопкой покупки и строки наборов (FlagRow) с
 * картинкой набора
 */
public final class SkinSetsAdapter extends ArrayAdapter<RowBase> {

    /**
     * Built once from the constructor's context and reused for every row.
     */
    private final LayoutInflater inflater;
    /**
     * Height of the photo screen's top bar; the PRO rows are at least this high.
     */
    private final int actionBarHeight;

    /**
     * Resource id 0 because getView inflates its own layouts. items is a raw list, and every
     * element must be a RowBase or getItem fails with a ClassCastException.
     */
    public SkinSetsAdapter(Context context, ArrayList items, int actionBarHeight) {
        super(context, 0, items);
        this.inflater = LayoutInflater.from(context);
        this.actionBarHeight = actionBarHeight;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowBase item = getItem(position);
        View view;
        if (item instanceof TextRow) {
            // строка PRO: подпись и кнопка покупки с надписью из subtitle
            TextRow row = (TextRow) item;
            view = inflater.inflate(R.layout.row_skin_header, parent, false);
            // A PRO row is never shorter than the top bar, whatever its title measures.
            view.setMinimumHeight(actionBarHeight);
            // SkinsAdapter shows these two views in the same layout; here they are hidden.
            view.findViewById(R.id.imgSkinHeader).setVisibility(View.GONE);
            view.findViewById(R.id.txtSkinSubtitle).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.txtSkinTitle)).setText(row.title);
            Button buyButton = (Button) view.findViewById(R.id.btnSkinBuy);
            buyButton.setText(row.subtitle);
            // Every PRO row gets its own listener, but all of them start the same purchase.
            buyButton.setOnClickListener(new BuyClickListener());
        } else {
            // набор: картинка по имени, некупленный набор приглушён
            FlagRow row = (FlagRow) item;
            view = inflater.inflate(R.layout.row_skin_set, parent, false);
            ImageView image = (ImageView) view.findViewById(R.id.imgSkinSet);
            // category is used as a drawable resource name.
            image.setImageResource(DateUtils.getResourceId(getContext(), "drawable", row.category));
            image.setAlpha(row.enabled ? 1f : 0.5f);
        }
        return view;
    }

    /**
     * Static because it reads nothing from the adapter; launchPurchase picks the host activity
     * itself.
     */
    private static final class BuyClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            BillingConstants.launchPurchase();
        }
    }
}
