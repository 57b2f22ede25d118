/*
 * Holds the widgets of one row whose layout is chosen by name, plus a helper that shortens long
 * text in a view.
 */
package ru.prinotra.instaprice.cover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.prinotra.instaprice.util.DateUtils;

public final class RowView {
    public TextView priceFromView;
    public TextView priceToView;
    public TextView currencyFromView;
    public TextView currencyToView;
    public TextView placeView;
    public TextView commentView;
    public ImageView logoView;

    public TextView slashView;
    RelativeLayout layoutFrom;
    RelativeLayout layoutTo;

    Context context;
    View rootView;

    /**
     * Looks up the layout resource id by name through DateUtils.getResourceId and inflates it with
     * no parent, so rootView stays detached until a caller adds it somewhere.
     */
    public RowView(Context context, String name) {
        this.context = context;
        int resourceId = DateUtils.getResourceId(this.context, "layout", name);
        LayoutInflater inflater = (LayoutInflater)
                this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rootView = inflater.inflate(resourceId, null, false);
    }

    /**
     * Text longer than length keeps its first length characters plus "...", so 12 characters with
     * length 10 become 13; a view that is null or not a TextView is left alone.
     */
    static String truncateText(View view, int length) {
        if (view instanceof TextView){
            TextView textView = (TextView)view;
            String s = textView.getText().toString();
            if (s.length() > length) {
                s = s.substring(0, length) + "...";
            }
            textView.setText(s);
        }
        return "";
    }

}
