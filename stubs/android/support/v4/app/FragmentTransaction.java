package android.support.v4.app;

import java.util.ArrayList;

/**
 * Stands in for the support library's FragmentTransaction (android.support.v4.app.
 * FragmentTransaction): adds or replaces fragments; what is put between beginBackStackEntry() and
 * endBackStackEntry() goes on the back stack, so Back undoes it.
 */
public final class FragmentTransaction {
    private final FragmentManager manager;
    final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    final ArrayList<Boolean> replace = new ArrayList<Boolean>();
    // the ops from..to go on the back stack
    int from = -1;
    int to = -1;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerId, Fragment fragment) {
        return op(fragment, containerId, null, false);
    }

    // shown in the activity's fragment_container
    public FragmentTransaction add(Fragment fragment, String tag) {
        // A fragment added with only a tag goes into the manager's default container here, while
        // the support library adds such a fragment with no view container at all.
        return op(fragment, 0, tag, false);
    }

    // in the activity's fragment_container
    public FragmentTransaction replace(Fragment fragment, String tag) {
        return op(fragment, 0, tag, true);
    }

    public FragmentTransaction beginBackStackEntry() {
        from = fragments.size();
        return this;
    }

    public FragmentTransaction endBackStackEntry() {
        to = fragments.size();
        return this;
    }

    public void commit() {
        manager.run(this);
    }

    private FragmentTransaction op(Fragment fragment, int containerId, String tag, boolean replaces) {
        fragment.id = containerId != 0 ? containerId : manager.defaultContainer();
        fragment.tag = tag;
        fragments.add(fragment);
        replace.add(replaces);
        return this;
    }
}
