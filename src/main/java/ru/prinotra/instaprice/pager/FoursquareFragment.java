/*
 * Venue-search page: on creation it searches with an empty query, and the search button searches
 * again with the typed text. Each search builds a VenueSearchTask at the coordinates from
 * CoverRepository.selectLocalization, with this fragment as its listener. The start and finish
 * callbacks toggle the progress view and refill the list from the places in CoverRepository's
 * shared GeocodeParser. Tapping a row returns that venue's name to the hosting activity and closes
 * it.
 */
package ru.prinotra.instaprice.pager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.foursquare.FoursquarePlace;
import ru.prinotra.instaprice.listener.SearchCallback;
import ru.prinotra.instaprice.model.CoverRepository;
import ru.prinotra.instaprice.model.LocalizationModel;
import ru.prinotra.instaprice.service.VenueSearchTask;

/**
 * Foursquare tab: the venues near the last fix, or those matching the typed query. A tapped venue's
 * name is returned as the extra "name".
 */
public final class FoursquareFragment extends Fragment implements SearchCallback, View.OnClickListener,
        AdapterView.OnItemClickListener {

    private EditText queryText;
    private ListView venueList;
    /**
     * Shown between onSearchStarted and onSearchFinished.
     */
    private View progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_foursquare, container, false);
        queryText = (EditText) view.findViewById(R.id.venue_query);
        venueList = (ListView) view.findViewById(R.id.venue_list);
        progress = view.findViewById(R.id.venue_progress);
        venueList.setOnItemClickListener(this);
        view.findViewById(R.id.venue_search).setOnClickListener(this);
        // Searches at once with an empty query so the list fills without a tap; this runs after
        // the views are looked up because the callbacks use them.
        search("");
        return view;
    }

    private void search(String query) {
        // Reads the stored location on every search, so each task uses the coordinates stored most
        // recently.
        LocalizationModel localization = CoverRepository.selectLocalization();
        VenueSearchTask task = new VenueSearchTask(localization.latitude, localization.longitude, query);
        // Set before execute so the callbacks are in place when the task runs.
        task.listener = this;
        // A new task for every search; nothing here cancels an earlier one that is still running.
        task.execute();
    }

    @Override
    public void onClick(View v) {
        // The typed text goes out unchanged; an empty box repeats the nearby search.
        search(queryText.getText().toString());
    }

    @Override
    public void onSearchStarted() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchFinished(boolean success) {
        // On success the adapter wraps the parser's places list itself, and each later parse swaps
        // in a new list rather than changing this one.
        progress.setVisibility(View.GONE);
        // a failed search leaves the last answer's venues behind, so it lists none
        venueList.setAdapter(new VenueAdapter(getActivity(), success ? CoverRepository.getGeocodeParser().places
                : new ArrayList<FoursquarePlace>()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because VenueAdapter is the only adapter this list is given.
        FoursquarePlace place = (FoursquarePlace) parent.getItemAtPosition(position);
        // Uses the same "name" extra as the custom page, so the caller reads both tabs the same
        // way.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("name", place.mName));
        getActivity().finish();
    }

    /**
     * Static nested class, so the adapter keeps no reference to the fragment; each row shows a
     * venue's icon, name and distance.
     */
    private static final class VenueAdapter extends ArrayAdapter<FoursquarePlace> {

        VenueAdapter(Context context, List<FoursquarePlace> places) {
            super(context, R.layout.row_venue, places);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list offers one, otherwise inflates row_venue without
            // attaching it; the lookups below assume every row came from that layout.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.row_venue, parent, false);
            FoursquarePlace place = getItem(position);
            ((ImageView) row.findViewById(R.id.venue_icon)).setImageResource(place.mIcon);
            ((TextView) row.findViewById(R.id.venue_name)).setText(place.mName);
            ((TextView) row.findViewById(R.id.venue_distance))
                    .setText(getContext().getString(R.string.venue_distance, place.mDistance));
            return row;
        }
    }
}
