package android.support.v4.b;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for the support library's Fragment (android.support.v4.app.Fragment, shortened k): a
 * piece of an activity with its own view and lifecycle, which its manager (p) drives.
 */
public class k {
    // the arguments
    public Bundle p_2;
    // its view, from a(LayoutInflater, ViewGroup, Bundle)
    public View P;
    // the host activity, set while attached; starts activities for this fragment
    public l A;
    // true while resumed
    public boolean J;

    // 0 none, 1 created, 2 view made and activity created, 3 started, 4 resumed
    int state;
    // container view id, tag and saved state, kept by the manager
    int id;
    String tag;
    Bundle saved;

    // onCreateView
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    // onCreate
    public void a(Bundle savedInstanceState) {
    }

    // onViewCreated
    public void a(View view, Bundle savedInstanceState) {
    }

    // onActivityCreated
    public void c(Bundle savedInstanceState) {
    }

    // onStart
    public void c() {
    }

    // onResume
    public void n() {
    }

    // onPause
    public void o() {
    }

    // onDestroy
    public void p() {
    }

    // onAttach
    public void a(Context context) {
    }

    // onDetach
    public void a() {
    }

    // onSaveInstanceState
    public void d(Bundle outState) {
    }

    // onActivityResult
    public void a(int requestCode, int resultCode, Intent data) {
    }

    // onRequestPermissionsResult
    public void a(int requestCode, int[] grantResults) {
    }

    // getActivity
    public final l h() {
        return A;
    }

    // getResources
    public final Resources i() {
        return A.getResources();
    }

    // getString
    public final String a(int resId) {
        return A.getString(resId);
    }

    // setArguments
    public void e(Bundle args) {
        p_2 = args;
    }

    // isAdded
    public final boolean j() {
        return A != null && A.b_().added.contains(this);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        A.a(this, intent, requestCode);
    }
}
