/*
 * Lists the entries of one cover group, chosen by the skin_id argument and defaulting to 1.
 * loadItems adds a header row only for an unpaid group, then one HiddenRow per entry labelled with
 * its code. It hands these rows to SkinsAdapter together with the group id and the group's city
 * value. Taps are acted on only for a paid group, which ends the activity with the group id and
 * the tapped position as its result.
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

import java.util.ArrayList;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.activity.SkinsActivity;
import ru.prinotra.instaprice.adapter.SkinsAdapter;
import ru.prinotra.instaprice.cover.HiddenRow;
import ru.prinotra.instaprice.cover.PriceEntry;
import ru.prinotra.instaprice.cover.PriceInfo;
import ru.prinotra.instaprice.cover.TextRow;
import ru.prinotra.instaprice.model.CoverRepository;
import ru.prinotra.instaprice.util.TextSpacer;

/**
 * Фрагмент со списком элементов в шаблоне обоев
 */
public final class SkinsFragment extends ListFragment {

    private ArrayList items;
    private int skinId;
    /**
     * Set in onCreateView by a cast, so the host must be a SkinsActivity.
     */
    private SkinsActivity activity;

    /**
     * Group 1 is the default until the arguments supply a positive id.
     */
    public SkinsFragment() {
        skinId = 1;
        items = new ArrayList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (SkinsActivity) getActivity();
        final View view = inflater.inflate(R.layout.skins_fragment, container, false);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onViewCreated and onAttach read from the arguments.
        outState.putInt("skin_id", skinId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bundle.getInt gives 0 for a missing key, so a missing or zero id falls back to group 1.
        if (getArguments().getInt("skin_id") != 0) {
            skinId = getArguments().getInt("skin_id");
        } else {
            skinId = 1;
        }
        // Needs skinId resolved above, since loadItems looks the group up by it.
        loadItems(getActivity());
        View btnBack = getActivity().findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new BackClickListener());
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        super.onListItemClick(list, view, position, id);
        // выбрать элемент можно только из купленного набора
        if (!CoverRepository.getStore().findById(skinId).isSelected()) {
            return;
        }
        final Activity activity = getActivity();
        final Intent intent = new Intent();
        intent.putExtra("skin_set", skinId);
        // Only paid groups get here, and they have no header row, so the list position equals the
        // entry's index within the group.
        intent.putExtra("skin_item", position);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    private final class BackClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View paramView) {
            getActivity().onBackPressed();
        }
    }

    public void loadItems(Activity paramActivity) {
        items = new ArrayList();
        PriceInfo group = CoverRepository.getStore().findById(skinId);
        ArrayList<PriceEntry> coverItems = group.prices;
        if (!group.isSelected()) { // заголовок только у некупленного набора
            TextRow header = new TextRow();
            header.category = group.category; // категория
            header.subtitle = getResources().getString(R.string.skins_count_in_group, group.prices.size()); // строка с кол-вом изображений в группе
            // Always false here, since this branch runs only for unpaid groups.
            header.enabled = group.isSelected(); // куплена или нет
            header.title = TextSpacer.insertSpaces(group.name.toUpperCase());
            header.highlighted = true; // выделенный разделитель
            items.add(header); // добавляем в список
        }
        for (int i = 0; i < coverItems.size(); i++) {
            HiddenRow row = new HiddenRow();
            row.label = coverItems.get(i).code;
            items.add(row);
        }
        setListAdapter(new SkinsAdapter(paramActivity, items, skinId, CoverRepository.getStore()
                .findById(skinId).city));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // Only a positive id replaces the current value; otherwise skinId keeps what it had, 1 on
        // a freshly constructed fragment.
        if (bundle.getInt("skin_id") > 0) {
            skinId = bundle.getInt("skin_id");
        } else if (skinId > 0) {
        }
    }

}
