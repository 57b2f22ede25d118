package android.support.v4.b;

import java.util.ArrayList;

/**
 * Stands in for the support library's FragmentTransaction (android.support.v4.app.
 * FragmentTransaction, shortened v): adds or replaces fragments; what is put between a() and b()
 * goes on the back stack, so Back undoes it. c() commits.
 */
public final class v {
    private final p manager;
    final ArrayList<k> fragments = new ArrayList<k>();
    final ArrayList<Boolean> replace = new ArrayList<Boolean>();
    // the ops from..to go on the back stack
    int from = -1;
    int to = -1;

    v(p manager) {
        this.manager = manager;
    }

    // add(containerViewId, fragment)
    public v a(int containerId, k fragment) {
        return op(fragment, containerId, null, false);
    }

    // add(fragment, tag); shown in the activity's fragment_container
    public v b(k fragment, String tag) {
        return op(fragment, 0, tag, false);
    }

    // replace(fragment, tag) in the activity's fragment_container
    public v c(k fragment, String tag) {
        return op(fragment, 0, tag, true);
    }

    // opens the back stack entry
    public v a() {
        from = fragments.size();
        return this;
    }

    // closes the back stack entry
    public v b() {
        to = fragments.size();
        return this;
    }

    // commit
    public void c() {
        manager.run(this);
    }

    private v op(k fragment, int containerId, String tag, boolean replaces) {
        fragment.id = containerId != 0 ? containerId : manager.defaultContainer();
        fragment.tag = tag;
        fragments.add(fragment);
        replace.add(replaces);
        return this;
    }
}
