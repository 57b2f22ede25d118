/*
 * Turns CoverGroupRecord entries into list rows inflated from a single layout id. Each row reuses
 * the view the list hands back when there is one. The flag is resolved by resource name every time
 * a row is drawn.
 */
package ru.prinotra.instaprice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.model.CoverGroupRecord;
import ru.prinotra.instaprice.util.DateUtils;

/**
 * Currency rows of the given layout: the flag drawable named by imageUrl and the name.
 */
public final class CurrencyListAdapter extends ArrayAdapter<CoverGroupRecord> {

    /**
     * Layout used to inflate new rows. It must contain imgFlag and txtName, or the casts in
     * getView fail.
     */
    int layout;

    public CurrencyListAdapter(Context context, int layout, ArrayList<CoverGroupRecord> currencies) {
        super(context, layout, currencies);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused as it is. attachToRoot is false because the list adds the row
        // itself.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        // getItem reads from the list passed to the constructor, so changes to that list show up
        // on the next draw.
        CoverGroupRecord currency = getItem(position);
        ((ImageView) row.findViewById(R.id.imgFlag)).setImageResource(DateUtils.getResourceId(getContext(), "drawable", currency.imageUrl));
        ((TextView) row.findViewById(R.id.txtName)).setText(currency.name);
        return row;
    }
}
