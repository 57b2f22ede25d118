package android.support.v4.b;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stands in for the support library's ListFragment (android.support.v4.app.ListFragment,
 * shortened y): a fragment showing a ListView, its own or the one with id android.R.id.list in
 * the view the subclass makes; item taps reach a(ListView, View, int, long).
 */
public class y extends k {
    private ListView list;
    private ListAdapter adapter;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView view = new ListView(h());
        view.setId(android.R.id.list);
        return view;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        list = (ListView) view.findViewById(android.R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long rowId) {
                y.this.a((ListView) parent, row, position, rowId);
            }
        });
        if (adapter != null) list.setAdapter(adapter);
    }

    // setListAdapter
    public void a(ListAdapter adapter) {
        this.adapter = adapter;
        if (list != null) list.setAdapter(adapter);
    }

    // onListItemClick
    public void a(ListView list, View view, int position, long id) {
    }
}
