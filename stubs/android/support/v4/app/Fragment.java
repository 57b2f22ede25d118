/*
 * onRequestPermissionsResult here takes no permissions array, unlike the support library's
 * three-argument form, so an override of that form is never called.
 */
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for the support library's Fragment (android.support.v4.app.Fragment): a piece of an
 * activity with its own view and lifecycle, which its FragmentManager drives.
 */
public class Fragment {
    Bundle arguments;
    // its view, from onCreateView
    View view;
    // the host activity, set while attached
    FragmentActivity host;
    boolean resumed;

    // 0 none, 1 created, 2 view made and activity created, 3 started, 4 resumed
    int state;
    // container view id, tag and saved state, kept by the manager
    int id;
    String tag;
    Bundle saved;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onAttach(Context context) {
    }

    public void onDetach() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    /**
     * With no host this throws NullPointerException, where the library throws
     * IllegalStateException.
     */
    public final Resources getResources() {
        return host.getResources();
    }

    public final String getString(int resId) {
        return host.getString(resId);
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public View getView() {
        return view;
    }

    public final boolean isAdded() {
        return host != null && host.getSupportFragmentManager().added.contains(this);
    }

    public final boolean isResumed() {
        return resumed;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        host.startActivityFromFragment(this, intent, requestCode);
    }
}
