/*
 * save writes only the added fragments, never the back stack, so after a restore the back stack is
 * empty; the library saves and restores it.
 */
package android.support.v4.app;

import android.os.Bundle;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Stands in for the support library's FragmentManager (android.support.v4.app.FragmentManager):
 * holds the fragments of a FragmentActivity, finds them by id or tag, runs transactions and
 * moves each fragment to the activity's state: attach and create, view and activity created,
 * start, resume; and back down: pause, view removed, destroy and detach.
 */
public final class FragmentManager {
    private final FragmentActivity host;
    final ArrayList<Fragment> added = new ArrayList<Fragment>();
    // each entry: the fragments a transaction added, then those it removed
    private final ArrayList<ArrayList<Fragment>[]> backStack = new ArrayList<ArrayList<Fragment>[]>();
    // the host's state, as Fragment.state
    private int state;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    // by the id of the container it was added to
    public Fragment findFragmentById(int id) {
        for (Fragment f : added) {
            if (f.id == id) return f;
        }
        return null;
    }

    /**
     * A null tag throws here, while the library returns null.
     */
    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : added) {
            if (tag.equals(f.tag)) return f;
        }
        return null;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    // the activity's fragment_container, else its content view
    int defaultContainer() {
        int id = host.getResources().getIdentifier("fragment_container", "id", host.getPackageName());
        return id != 0 && host.findViewById(id) != null ? id : android.R.id.content;
    }

    @SuppressWarnings("unchecked")
    void run(FragmentTransaction t) {
        ArrayList<Fragment> in = new ArrayList<Fragment>();
        ArrayList<Fragment> out = new ArrayList<Fragment>();
        for (int i = 0; i < t.fragments.size(); i++) {
            Fragment f = t.fragments.get(i);
            boolean kept = t.from >= 0 && i >= t.from && (t.to < 0 || i < t.to);
            if (t.replace.get(i)) {
                for (Fragment old : new ArrayList<Fragment>(added)) {
                    if (old.id != f.id) continue;
                    added.remove(old);
                    move(old, kept ? 1 : 0);
                    if (kept) out.add(old);
                }
            }
            added.add(f);
            move(f, state);
            if (kept) in.add(f);
        }
        if (!in.isEmpty() || !out.isEmpty()) backStack.add(new ArrayList[]{in, out});
    }

    // popBackStack: false when the back stack is empty
    boolean pop() {
        if (backStack.isEmpty()) return false;
        ArrayList<Fragment>[] entry = backStack.remove(backStack.size() - 1);
        for (Fragment f : entry[0]) {
            added.remove(f);
            move(f, 0);
        }
        for (Fragment f : entry[1]) {
            added.add(f);
            move(f, state);
        }
        return true;
    }

    void dispatch(int newState) {
        state = newState;
        for (Fragment f : new ArrayList<Fragment>(added)) move(f, newState);
    }

    void save(Bundle outState) {
        ArrayList<Bundle> list = new ArrayList<Bundle>();
        for (Fragment f : added) {
            Bundle b = new Bundle();
            Bundle s = new Bundle();
            f.onSaveInstanceState(s);
            b.putString("class", f.getClass().getName());
            b.putInt("id", f.id);
            b.putString("tag", f.tag);
            b.putBundle("args", f.arguments);
            b.putBundle("state", s);
            list.add(b);
        }
        outState.putParcelableArrayList("android:support:fragments", list);
    }

    void restore(Bundle savedState) {
        ArrayList<Bundle> list = savedState.getParcelableArrayList("android:support:fragments");
        if (list == null) return;
        for (Bundle b : list) {
            try {
                Fragment f = (Fragment) Class.forName(b.getString("class")).newInstance();
                f.id = b.getInt("id");
                f.tag = b.getString("tag");
                f.arguments = b.getBundle("args");
                f.saved = b.getBundle("state");
                added.add(f);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Going down calls no onStop and no onDestroyView, and a container that is not found leaves
     * the view unattached. The library calls both methods and throws IllegalArgumentException when
     * it cannot find the view for a nonzero container id.
     */
    private void move(Fragment f, int target) {
        while (f.state < target) {
            switch (f.state++) {
                case 0:
                    f.host = host;
                    f.onAttach(host);
                    f.onCreate(f.saved);
                    break;
                case 1:
                    ViewGroup container = (ViewGroup) host.findViewById(f.id);
                    f.view = f.onCreateView(host.getLayoutInflater(), container, f.saved);
                    if (f.view != null) {
                        if (container != null) container.addView(f.view);
                        f.onViewCreated(f.view, f.saved);
                    }
                    f.onActivityCreated(f.saved);
                    f.saved = null;
                    break;
                case 2:
                    f.onStart();
                    break;
                case 3:
                    f.resumed = true;
                    f.onResume();
                    break;
            }
        }
        while (f.state > target) {
            switch (f.state--) {
                case 4:
                    f.resumed = false;
                    f.onPause();
                    break;
                case 2:
                    if (f.view != null && f.view.getParent() != null) ((ViewGroup) f.view.getParent()).removeView(f.view);
                    f.view = null;
                    break;
                case 1:
                    f.onDestroy();
                    f.onDetach();
                    f.host = null;
                    break;
            }
        }
    }
}
