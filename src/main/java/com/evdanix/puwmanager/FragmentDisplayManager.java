package com.evdanix.puwmanager;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the app's popups one at a time. Queued popups (show) wait while another popup is up, while
 * popups are paused (pauseShow/resumeShow) and, for HOME popups, while the main screen is paused
 * (onPause/onResume) or hides them (hideFragments/showFragments). Popups shown by
 * other code report themselves with onPopupShow/onPopupDismiss, in pairs, so queued ones wait for them.
 */
public class FragmentDisplayManager {

    private static final FragmentDisplayManager INSTANCE = new FragmentDisplayManager();

    private static class Pending {
        Dialog dialog;
        FragmentManager manager;
        DialogFragment fragment;
        String tag;
        int priority;
        PopupConfig.ShowPosition position;
    }

    private final List<Pending> queue = new ArrayList<>();
    private Pending current;
    private int othersShown;
    private boolean paused;
    private boolean hidden;
    private boolean resumed = true;

    public static FragmentDisplayManager getInstance() {
        return INSTANCE;
    }

    /** Queues a dialog; priority is a PopupType value. */
    public void show(Dialog dialog, int priority) {
        Pending pending = new Pending();
        pending.dialog = dialog;
        pending.priority = priority;
        pending.position = PopupConfig.ShowPosition.HOME;
        enqueue(pending);
    }

    public void show(FragmentManager manager, DialogFragment fragment, String tag, int priority) {
        show(manager, fragment, tag, priority, PopupConfig.ShowPosition.HOME);
    }

    public void show(FragmentManager manager, DialogFragment fragment, String tag, int priority,
                     PopupConfig.ShowPosition position) {
        Pending pending = new Pending();
        pending.manager = manager;
        pending.fragment = fragment;
        pending.tag = tag;
        pending.priority = priority;
        pending.position = position;
        enqueue(pending);
    }

    /** A popup shown by other code is up; queued popups wait until it reports onPopupDismiss. */
    public void onPopupShow() {
        othersShown++;
    }

    public void onPopupDismiss() {
        if (othersShown > 0) {
            othersShown--;
        }
        showNext();
    }

    /** True while any popup, queued or reported, is up. */
    public boolean isShowing() {
        return current != null || othersShown > 0;
    }

    public void pauseShow() {
        paused = true;
    }

    public void resumeShow() {
        paused = false;
        showNext();
    }

    /** The main screen left the tab where HOME popups belong: the one up is hidden, the rest wait. */
    public void hideFragments() {
        hidden = true;
        if (current != null && current.position == PopupConfig.ShowPosition.HOME) {
            Dialog dialog = dialogOf(current);
            if (dialog != null) {
                dialog.hide();
            }
        }
    }

    public void showFragments() {
        hidden = false;
        if (current != null) {
            Dialog dialog = dialogOf(current);
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
        showNext();
    }

    public void onResume() {
        resumed = true;
        showNext();
    }

    public void onPause() {
        resumed = false;
    }

    /** The main screen is gone: queued popups are dropped and every state starts over. */
    public void release() {
        queue.clear();
        current = null;
        othersShown = 0;
        paused = false;
        hidden = false;
        resumed = true;
    }

    private void enqueue(Pending pending) {
        int at = 0;
        while (at < queue.size() && queue.get(at).priority <= pending.priority) {
            at++;
        }
        queue.add(at, pending);
        showNext();
    }

    private void showNext() {
        if (current != null || othersShown > 0 || paused) {
            return;
        }
        for (int i = 0; i < queue.size(); i++) {
            Pending next = queue.get(i);
            if ((hidden || !resumed) && next.position == PopupConfig.ShowPosition.HOME) {
                continue;
            }
            queue.remove(i);
            current = next;
            if (!display(next)) {
                current = null;
                i = -1;
                continue;
            }
            return;
        }
    }

    private boolean display(final Pending pending) {
        try {
            if (pending.dialog != null) {
                pending.dialog.show();
                View decor = pending.dialog.getWindow() == null ? null : pending.dialog.getWindow().getDecorView();
                if (decor == null) {
                    return false;
                }
                decor.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // Only dismiss detaches the window (hide keeps it), and Dialog still
                        // reports isShowing() while its window is being removed.
                        v.removeOnAttachStateChangeListener(this);
                        finished(pending);
                    }
                });
                return true;
            }
            if (pending.manager.isStateSaved()) {
                return false;
            }
            pending.manager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentDetached(FragmentManager fm, Fragment f) {
                    if (f == pending.fragment) {
                        fm.unregisterFragmentLifecycleCallbacks(this);
                        finished(pending);
                    }
                }
            }, false);
            pending.fragment.show(pending.manager, pending.tag);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private void finished(Pending pending) {
        if (current == pending) {
            current = null;
            showNext();
        }
    }

    private static Dialog dialogOf(Pending pending) {
        return pending.dialog != null ? pending.dialog : pending.fragment.getDialog();
    }
}
