/*
 * Builds the rows for one wallpaper set. A TextRow becomes the header: picture, title, subtitle
 * and the adapter's price on the buy button. Every other item is a HiddenRow. Its label is both
 * the BitmapCache key and the argument passed to ImageDownloadTask, so a cached bitmap appears at
 * once and a missing one is fetched into that row's image view. Rows are inflated fresh on every
 * call.
 */
package ru.prinotra.instaprice.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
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
import ru.prinotra.instaprice.cover.HiddenRow;
import ru.prinotra.instaprice.cover.RowBase;
import ru.prinotra.instaprice.cover.TextRow;
import ru.prinotra.instaprice.tasks.ImageDownloadTask;
import ru.prinotra.instaprice.util.BitmapCache;
import ru.prinotra.instaprice.util.DateUtils;

/**
 * Элементы одного набора обоев: заголовок некупленного набора (TextRow: картинка, имя, количество,
 * цена на кнопке покупки) и строки обоев (HiddenRow) с миниатюрой
 */
public final class SkinsAdapter extends ArrayAdapter<RowBase> {

    /**
     * Kept for resource lookups and as the host of the download tasks.
     */
    private final Activity activity;
    private final LayoutInflater inflater;
    /**
     * Copied into BillingConstants.SKU_SKIN_SET when the buy button is tapped.
     */
    private final int skinId;
    /**
     * One price text, shown on the buy button of every header row.
     */
    private final String price;

    /**
     * items is a raw list, and every element must be a RowBase.
     */
    public SkinsAdapter(Activity activity, ArrayList items, int skinId, String price) {
        super(activity, 0, items);
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.skinId = skinId;
        this.price = price;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowBase item = getItem(position);
        View view;
        if (item instanceof TextRow) {
            TextRow row = (TextRow) item;
            view = inflater.inflate(R.layout.row_skin_header, parent, false);
            ((ImageView) view.findViewById(R.id.imgSkinHeader)).setImageResource(
                    DateUtils.getResourceId(activity, "drawable", row.category));
            ((TextView) view.findViewById(R.id.txtSkinTitle)).setText(row.title);
            ((TextView) view.findViewById(R.id.txtSkinSubtitle)).setText(row.subtitle);
            Button buyButton = (Button) view.findViewById(R.id.btnSkinBuy);
            // Every header's button shows the adapter's price, never a price from the row.
            buyButton.setText(price);
            // кнопка покупки только у некупленного набора
            buyButton.setVisibility(row.enabled ? View.GONE : View.VISIBLE);
            buyButton.setOnClickListener(new BuyClickListener());
        } else {
            // Any item that is not a TextRow must be a HiddenRow, or this cast throws.
            String code = ((HiddenRow) item).label;
            view = inflater.inflate(R.layout.row_skin_item, parent, false);
            ImageView image = (ImageView) view.findViewById(R.id.imgSkinItem);
            // null means the image is not cached yet.
            Bitmap cached = BitmapCache.getBitmap(code);
            if (cached != null) {
                image.setImageBitmap(cached);
            } else {
                // Each draw of a row whose bitmap is still missing starts another task, for
                // example when the row scrolls back into view.
                new ImageDownloadTask(activity, image).execute(code);
            }
        }
        return view;
    }

    /**
     * Not static, so it can read skinId.
     */
    private final class BuyClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            // после оплаты экран вернёт этот набор
            BillingConstants.SKU_SKIN_SET = skinId;
            // launchPurchase always buys productId; skinId only records which set was on screen,
            // and it has to be stored before the flow starts.
            BillingConstants.launchPurchase();
        }
    }
}
