package android.support.v4.b;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Stands in for the support library's FragmentManager (android.support.v4.app.FragmentManager,
 * shortened p): holds the fragments of an activity (l), finds them by id or tag, runs
 * transactions (v) and moves each fragment to the activity's state: attach and create, view and
 * activity created, start, resume; and back down: pause, view removed, destroy and detach.
 */
public final class p {
    private final l host;
    final ArrayList<k> added = new ArrayList<k>();
    // each entry: the fragments a transaction added, then those it removed
    private final ArrayList<ArrayList<k>[]> backStack = new ArrayList<ArrayList<k>[]>();
    // the host's state, as k.state
    private int state;

    p(l host) {
        this.host = host;
    }

    // findFragmentById: by the id of the container it was added to
    public k a(int id) {
        for (k f : added) {
            if (f.id == id) return f;
        }
        return null;
    }

    // findFragmentByTag
    public k a(String tag) {
        for (k f : added) {
            if (tag.equals(f.tag)) return f;
        }
        return null;
    }

    // beginTransaction
    public v a() {
        return new v(this);
    }

    // the activity's fragment_container, else its content view
    int defaultContainer() {
        int id = host.getResources().getIdentifier("fragment_container", "id", host.getPackageName());
        return id != 0 && host.findViewById(id) != null ? id : android.R.id.content;
    }

    @SuppressWarnings("unchecked")
    void run(v t) {
        ArrayList<k> in = new ArrayList<k>();
        ArrayList<k> out = new ArrayList<k>();
        for (int i = 0; i < t.fragments.size(); i++) {
            k f = t.fragments.get(i);
            boolean kept = t.from >= 0 && i >= t.from && (t.to < 0 || i < t.to);
            if (t.replace.get(i)) {
                for (k old : new ArrayList<k>(added)) {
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
        ArrayList<k>[] entry = backStack.remove(backStack.size() - 1);
        for (k f : entry[0]) {
            added.remove(f);
            move(f, 0);
        }
        for (k f : entry[1]) {
            added.add(f);
            move(f, state);
        }
        return true;
    }

    void dispatch(int newState) {
        state = newState;
        for (k f : new ArrayList<k>(added)) move(f, newState);
    }

    void save(Bundle outState) {
        ArrayList<Bundle> list = new ArrayList<Bundle>();
        for (k f : added) {
            Bundle b = new Bundle();
            Bundle s = new Bundle();
            f.d(s);
            b.putString("class", f.getClass().getName());
            b.putInt("id", f.id);
            b.putString("tag", f.tag);
            b.putBundle("args", f.p_2);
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
                k f = (k) Class.forName(b.getString("class")).newInstance();
                f.id = b.getInt("id");
                f.tag = b.getString("tag");
                f.p_2 = b.getBundle("args");
                f.saved = b.getBundle("state");
                added.add(f);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void move(k f, int target) {
        while (f.state < target) {
            switch (f.state++) {
                case 0:
                    f.A = host;
                    f.a(host);
                    f.a(f.saved);
                    break;
                case 1:
                    ViewGroup container = (ViewGroup) host.findViewById(f.id);
                    f.P = f.a(host.getLayoutInflater(), container, f.saved);
                    if (f.P != null) {
                        if (container != null) container.addView(f.P);
                        f.a(f.P, f.saved);
                    }
                    f.c(f.saved);
                    f.saved = null;
                    break;
                case 2:
                    f.c();
                    break;
                case 3:
                    f.J = true;
                    f.n();
                    break;
            }
        }
        while (f.state > target) {
            switch (f.state--) {
                case 4:
                    f.J = false;
                    f.o();
                    break;
                case 2:
                    if (f.P != null && f.P.getParent() != null) ((ViewGroup) f.P.getParent()).removeView(f.P);
                    f.P = null;
                    break;
                case 1:
                    f.p();
                    f.a();
                    f.A = null;
                    break;
            }
        }
    }
}
