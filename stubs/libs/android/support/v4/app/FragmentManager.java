/* Stand-in for the Android support library's FragmentManager (not served by any registry): only the members this app calls. */
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the fragments of one {@link FragmentActivity}: runs committed transactions and moves
 * every added fragment to the lifecycle state of the activity.
 */
public class FragmentManager {

    private final FragmentActivity mHost;
    private final ArrayList<Fragment> mAdded = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mPending = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mExecCommit = new Runnable() {
        @Override
        public void run() {
            execPendingActions();
        }
    };
    private int mCurState = Fragment.INITIALIZING;
    private boolean mExecuting;
    private boolean mDestroyed;

    FragmentManager(FragmentActivity host) {
        mHost = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    List<Fragment> getAddedFragments() {
        return new ArrayList<>(mAdded);
    }

    void enqueue(FragmentTransaction transaction) {
        // Only a destroyed activity is refused here; the library also throws when a transaction is
        // committed after the activity's state was saved.
        if (mDestroyed) {
            throw new IllegalStateException("Activity has been destroyed");
        }
        mPending.add(transaction);
        mHandler.removeCallbacks(mExecCommit);
        mHandler.post(mExecCommit);
    }

    boolean execPendingActions() {
        // A nested call returns false here, while the library throws IllegalStateException when it
        // is already executing transactions.
        if (mExecuting) {
            return false;
        }
        mHandler.removeCallbacks(mExecCommit);
        boolean didSomething = false;
        mExecuting = true;
        try {
            while (!mPending.isEmpty()) {
                mPending.remove(0).run();
                didSomething = true;
            }
        } finally {
            mExecuting = false;
        }
        return didSomething;
    }

    void addFragment(Fragment fragment) {
        if (mAdded.contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        mAdded.add(fragment);
        fragment.mAdded = true;
        fragment.mFragmentManager = this;
        moveToState(fragment, mCurState);
    }

    void removeFragment(Fragment fragment) {
        if (!mAdded.remove(fragment)) {
            return;
        }
        fragment.mAdded = false;
        moveToState(fragment, Fragment.INITIALIZING);
    }

    void dispatchCreate() {
        dispatchState(Fragment.CREATED);
    }

    void dispatchActivityCreated() {
        dispatchState(Fragment.ACTIVITY_CREATED);
    }

    void dispatchStart() {
        dispatchState(Fragment.STARTED);
    }

    void dispatchResume() {
        dispatchState(Fragment.RESUMED);
    }

    void dispatchPause() {
        dispatchState(Fragment.STARTED);
    }

    void dispatchStop() {
        dispatchState(Fragment.ACTIVITY_CREATED);
    }

    void dispatchDestroy() {
        execPendingActions();
        dispatchState(Fragment.INITIALIZING);
        mDestroyed = true;
        mHandler.removeCallbacks(mExecCommit);
    }

    private void dispatchState(int state) {
        mCurState = state;
        for (Fragment fragment : getAddedFragments()) {
            if (fragment.mAdded) {
                moveToState(fragment, state);
            }
        }
    }

    private void moveToState(Fragment f, int newState) {
        while (f.mState < newState) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.mHost = mHost;
                    f.mFragmentManager = this;
                    f.mState = Fragment.CREATED;
                    f.onAttach(mHost);
                    // Saved state is always null, since this stub saves and restores no fragment
                    // state across activity recreation as the library does.
                    f.onCreate(null);
                    break;
                case Fragment.CREATED:
                    createView(f);
                    f.mState = Fragment.ACTIVITY_CREATED;
                    f.onActivityCreated(null);
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.mState = Fragment.STARTED;
                    f.onStart();
                    break;
                default:
                    f.mState = Fragment.RESUMED;
                    f.onResume();
                    break;
            }
        }
        while (f.mState > newState) {
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.mState = Fragment.STARTED;
                    f.onPause();
                    break;
                case Fragment.STARTED:
                    f.mState = Fragment.ACTIVITY_CREATED;
                    f.onStop();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.mState = Fragment.CREATED;
                    f.onDestroyView();
                    if (f.mView != null && f.mContainer != null) {
                        f.mContainer.removeView(f.mView);
                    }
                    f.mView = null;
                    f.mContainer = null;
                    break;
                default:
                    f.mState = Fragment.INITIALIZING;
                    f.onDestroy();
                    f.onDetach();
                    f.mHost = null;
                    break;
            }
        }
    }

    private void createView(Fragment f) {
        ViewGroup container = null;
        if (f.mContainerId != 0) {
            View found = mHost.findViewById(f.mContainerId);
            if (!(found instanceof ViewGroup)) {
                throw new IllegalArgumentException("No view found for id 0x"
                        + Integer.toHexString(f.mContainerId) + " for fragment " + f);
            }
            container = (ViewGroup) found;
        }
        f.mContainer = container;
        f.mView = f.onCreateView(LayoutInflater.from(mHost), container, null);
        if (f.mView != null) {
            if (container != null) {
                container.addView(f.mView);
            }
            f.onViewCreated(f.mView, null);
        }
    }
}
