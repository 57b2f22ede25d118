/*
 * Page with a text field and an OK button; tapping OK hands the field's text back to the hosting
 * activity as its result and closes that activity.
 */
package ru.prinotra.instaprice.pager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import ru.prinotra.garagesale.R;

/**
 * Custom tab: the typed name is returned as the extra "name".
 */
public final class CustomPlaceFragment extends Fragment implements View.OnClickListener {

    private EditText nameText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_place, container, false);
        nameText = (EditText) view.findViewById(R.id.custom_name);
        // The fragment itself is the button's listener, so onClick only ever serves custom_ok.
        view.findViewById(R.id.custom_ok).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The text is sent as typed; an empty field still comes back with RESULT_OK and an empty
        // name.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("name", nameText.getText().toString()));
        getActivity().finish();
    }
}
