/*
 * Shows the cover groups from CoverRepository as a list of rows. A PRO purchase row is added at
 * both the top and the bottom unless every group is paid or the allCoverPaid setting is 1. The
 * hosting activity must implement OnSkinSetSelectedListener, which onAttach enforces. Tapping an
 * unpaid group passes its id to that listener, while tapping a paid one ends the activity with
 * skin_set set to the group id and skin_item 0. After each tap the rows are rebuilt and a new
 * adapter is set, so changes in paid state show up.
 */
package ru.prinotra.instaprice.skins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.adapter.SkinSetsAdapter;
import ru.prinotra.instaprice.billing.BillingConstants;
import ru.prinotra.instaprice.cover.FlagRow;
import ru.prinotra.instaprice.cover.PriceInfo;
import ru.prinotra.instaprice.cover.RowBase;
import ru.prinotra.instaprice.cover.TextRow;
import ru.prinotra.instaprice.model.CoverRepository;
import ru.prinotra.instaprice.settings.Settings;
import ru.prinotra.instaprice.util.ResourcesHolder;

/**
 * Фрагмент со списком наборов шаблонов обоев
 */
public final class SkinSetsFragment extends ListFragment {

    TextView hintView;
    private OnSkinSetSelectedListener listener;
    private ArrayList items;
    /**
     * Recomputed by rebuildItems before createProButton reads it; true only when every group is
     * paid.
     */
    private Boolean allPaid = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Falls back to 120 when the argument is absent.
        int actionBarHeight = args.getInt("actionbar_height", 120);
        rebuildItems();
        setListAdapter(new SkinSetsAdapter(getActivity(), items, actionBarHeight));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The listener is taken from the activity, so a host that does not implement the
            // interface fails here with a descriptive message.
            listener = (OnSkinSetSelectedListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement OnSkinSetSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.skinsets_fragment, null, false);

        return view;
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {

        // Rows that report isHeader are ignored; any other row is treated as a FlagRow, whose
        // enabled flag holds the group's paid state.
        RowBase item = (RowBase) list.getAdapter().getItem(position);
        if (!item.isHeader()) {
            if (!((FlagRow) item).enabled) {
                listener.onSkinSetSelected(((FlagRow) item).groupId);
            } else {
                // набор уже куплен - возвращаем его как выбранный
                final Activity activity = getActivity();
                final Intent intent = new Intent();
                intent.putExtra("skin_set", ((FlagRow) item).groupId);
                intent.putExtra("skin_item", 0);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
            // Runs in both branches, including after finish, so the list picks up any change in
            // paid state.
            rebuildItems();
            setListAdapter(new SkinSetsAdapter(getActivity(), items, getArguments().getInt("actionbar_height", 120)));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference taken in onAttach.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The back button belongs to the activity layout; its listener is set again on every
        // start.
        View btnBack = getActivity().findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new SkinSetsBackClickListener());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hintView = (TextView) getActivity().findViewById(R.id.txtHint);
        hintView.setText(R.string.skin_tap_to_select);
        // The dismissed flag in BillingConstants is reset to false whenever this view is created.
        BillingConstants.hintDismissed = false;
    }

    public interface OnSkinSetSelectedListener {
        public void onSkinSetSelected(int groupId);
    }

    private final class SkinSetsBackClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View paramView) {
            getActivity().onBackPressed();
        }
    }

    private TextRow createProButton() {

        TextRow row = null;
        // A PRO row is built only when the setting is not 1 and not all groups are paid; otherwise
        // null is returned and later removed from the list.
        if (!Settings.getValue("allCoverPaid").equalsIgnoreCase("1") && !allPaid) {
            row = new TextRow();
            row.highlighted = true; // разделитель-выделение
            row.title = BillingConstants.proSubtitle; // подпись
            row.category = "sku_pro"; // категория используется как идентификатор
            row.subtitle = ResourcesHolder.resources.getString(R.string.action_buy_pro); // строка с ценой (здесь надпись на кнопке покупки)
        }
        return row;
    }

    private void rebuildItems() {

        items = new ArrayList();
        ArrayList<PriceInfo> groups = CoverRepository.getStore().items;
        // The first group seeds the AND below, so the store must hold at least one group.
        allPaid = groups.get(0).isSelected();
        FlagRow row;
        for ( PriceInfo g : groups ) {
            row = new FlagRow();
            row.category = g.category;
            row.enabled = g.isSelected();
            row.groupId = g.priceId;
            items.add(row);
            // Example: groups paid, paid, unpaid fold to false, so with the setting not 1 the list
            // becomes PRO, three group rows, PRO; with all three paid it is just the three rows.
            allPaid = allPaid && g.isSelected();
        }

        // кнопка ПРО в начале списка (null, если всё уже куплено)
        items.add(0, createProButton());

        // и кнопка ПРО в конце списка
        items.add(createProButton());
        //убираем нулевые элементы
        items.removeAll(Collections.singleton(null));

    }
}
