/* Stand-in for chauthai's ViewBinderHelper (not served by any registry): remembers, per item id, whether a recycled SwipeRevealLayout is open and whether its swipe is locked. */
package com.chauthai.swipereveallayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps, per item id, the layout last bound to it, its last reported open state and its lock; bind
 * moves a recycled layout to its new id and restores that id's state, and lockSwipe also locks the
 * layout bound to the id at the time.
 */
public class ViewBinderHelper {

    private final Map<String, Boolean> openStates = Collections.synchronizedMap(new HashMap<String, Boolean>());
    private final Map<String, SwipeRevealLayout> layouts = Collections.synchronizedMap(new HashMap<String, SwipeRevealLayout>());
    private final Set<String> lockedIds = Collections.synchronizedSet(new HashSet<String>());

    public void bind(final SwipeRevealLayout layout, final String id) {
        if (layout == null || id == null) {
            return;
        }
        // A recycled layout stops belonging to the id it was bound to before.
        synchronized (layouts) {
            String previousId = null;
            for (Map.Entry<String, SwipeRevealLayout> entry : layouts.entrySet()) {
                if (entry.getValue() == layout) {
                    previousId = entry.getKey();
                    break;
                }
            }
            if (previousId != null) {
                layouts.remove(previousId);
            }
            layouts.put(id, layout);
        }

        layout.setStateListener(new SwipeRevealLayout.StateListener() {
            @Override
            public void onStateChanged(SwipeRevealLayout view, boolean opened) {
                openStates.put(id, opened);
            }
        });

        Boolean open = openStates.get(id);
        layout.restoreState(open != null && open);
        layout.setLockDrag(lockedIds.contains(id));
    }

    public void lockSwipe(String... ids) {
        setLocked(true, ids);
    }

    private void setLocked(boolean lock, String... ids) {
        if (ids == null) {
            return;
        }
        for (String id : ids) {
            if (id == null) {
                continue;
            }
            if (lock) {
                lockedIds.add(id);
            } else {
                lockedIds.remove(id);
            }
            SwipeRevealLayout layout = layouts.get(id);
            if (layout != null) {
                layout.setLockDrag(lock);
            }
        }
    }
}
