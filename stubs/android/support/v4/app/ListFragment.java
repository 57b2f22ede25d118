package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stands in for the support library's ListFragment (android.support.v4.app.ListFragment): a
 * fragment showing a ListView, its own or the one with id android.R.id.list in the view the
 * subclass makes; item taps reach onListItemClick.
 */
public class ListFragment extends Fragment {
    private ListView list;
    private ListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a bare ListView with id android.R.id.list is made here, while the support library's
        // default view also holds a progress indicator and an empty-text view.
        ListView view = new ListView(getActivity());
        view.setId(android.R.id.list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = (ListView) view.findViewById(android.R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long rowId) {
                onListItemClick((ListView) parent, row, position, rowId);
            }
        });
        if (adapter != null) list.setAdapter(adapter);
    }

    public void setListAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (list != null) list.setAdapter(adapter);
    }

    public void onListItemClick(ListView list, View view, int position, long id) {
    }
}
