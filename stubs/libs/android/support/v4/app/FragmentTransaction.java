/* Stand-in for the Android support library's FragmentTransaction (not served by any registry): only the members this app calls. */
package android.support.v4.app;

import java.util.ArrayList;

/** A set of fragment additions and removals, applied together once committed. */
public class FragmentTransaction {

    private static final int OP_ADD = 1;
    private static final int OP_REPLACE = 2;
    private static final int OP_REMOVE = 3;

    private static final class Op {
        final int command;
        final int containerId;
        final Fragment fragment;
        final String tag;

        Op(int command, int containerId, Fragment fragment, String tag) {
            this.command = command;
            this.containerId = containerId;
            this.fragment = fragment;
            this.tag = tag;
        }
    }

    private final FragmentManager mManager;
    private final ArrayList<Op> mOps = new ArrayList<>();
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        mOps.add(new Op(OP_ADD, 0, fragment, tag));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        mOps.add(new Op(OP_REPLACE, containerViewId, fragment, null));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        mOps.add(new Op(OP_REMOVE, 0, fragment, null));
        return this;
    }

    /** Schedules the operations; they run on the main thread soon after, as in the support library. */
    public int commit() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
        mManager.enqueue(this);
        return -1;
    }

    void run() {
        for (Op op : mOps) {
            Fragment fragment = op.fragment;
            switch (op.command) {
                case OP_ADD:
                    fragment.mContainerId = op.containerId;
                    // A new tag replaces any earlier one here, where the library throws
                    // IllegalStateException when the tag differs.
                    if (op.tag != null) {
                        fragment.mTag = op.tag;
                    }
                    mManager.addFragment(fragment);
                    break;
                case OP_REPLACE:
                    for (Fragment old : mManager.getAddedFragments()) {
                        if (old != fragment && old.mContainerId == op.containerId) {
                            mManager.removeFragment(old);
                        }
                    }
                    // An already added fragment stays in its old container here; the library
                    // throws IllegalStateException when a fragment's container id would change.
                    if (!fragment.mAdded) {
                        fragment.mContainerId = op.containerId;
                        mManager.addFragment(fragment);
                    }
                    break;
                case OP_REMOVE:
                    mManager.removeFragment(fragment);
                    break;
                default:
                    break;
            }
        }
    }
}
