/*
 * Request codes are stored unencoded. An activity result no fragment claimed, and every permission
 * result, reach all added fragments. The support library instead encodes the fragment's index in
 * the code and delivers each result only to the fragment that asked, passing an unclaimed one to
 * the activity alone.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stands in for the support library's FragmentActivity (android.support.v4.app.FragmentActivity):
 * an Activity whose FragmentManager moves its fragments along with the activity's lifecycle,
 * hands them activity and permission results, and pops its back stack on Back.
 */
public class FragmentActivity extends Activity {
    private final FragmentManager fragments = new FragmentManager(this);
    // request codes of activities started for a fragment
    private final HashMap<Integer, Fragment> requests = new HashMap<Integer, Fragment>();

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    // the result goes to the fragment's onActivityResult
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode >= 0) requests.put(requestCode, fragment);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) fragments.restore(savedInstanceState);
        fragments.dispatch(1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatch(2);
        fragments.dispatch(3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.dispatch(4);
    }

    @Override
    protected void onPause() {
        fragments.dispatch(3);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragments.dispatch(2);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatch(0);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragments.save(outState);
    }

    // A result goes to the fragment that asked for it; one no fragment asked for goes to all.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = requests.remove(requestCode);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            for (Fragment f : new ArrayList<Fragment>(fragments.added)) f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (Fragment f : new ArrayList<Fragment>(fragments.added)) f.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onBackPressed() {
        if (!fragments.pop()) super.onBackPressed();
    }
}
