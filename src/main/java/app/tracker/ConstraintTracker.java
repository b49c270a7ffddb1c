/*
 * Keeps one shared constraint state and tells registered listeners when it changes, with tracking
 * switched on only while at least one listener is registered. Subclasses supply the initial state,
 * start and stop the underlying tracking, and push new values through setState. Adding, removing
 * and setting all hold one lock, and change notices run on the main thread executor.
 */
package app.tracker;

import android.content.Context;

import androidx.work.Logger;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public abstract class ConstraintTracker {

    private static final String TAG = Logger.tagWithPrefix("ConstraintTracker");
    /**
     * Holds the application context taken from the passed context, not the passed context itself.
     */
    protected final Context context;
    protected final TaskExecutor taskExecutor;
    /*package*/ Object mCurrentState;
    private final Object lock = new Object();
    /**
     * Insertion-ordered, so listeners are notified in the order they were added; adding the same
     * listener twice has no effect.
     */
    private final Set<ConstraintListener> listeners = new LinkedHashSet<>();


    ConstraintTracker(Context context,TaskExecutor taskExecutor) {
        this.context = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public void addListener( ConstraintListener listener) {
        synchronized (lock) {
            // The first listener reads the initial state and starts tracking before it is told the
            // state; each newly added listener gets the current state at once, on the calling
            // thread, while the lock is held.
            if (listeners.add(listener)) {
                if (listeners.size() == 1) {
                    mCurrentState = getInitialState();
                    Logger.get().debug(TAG, String.format("%s: initial state = %s", getClass().getSimpleName(), mCurrentState));
                    startTracking();
                }
                listener.onConstraintChanged(mCurrentState);
            }
        }
    }

    public void removeListener( ConstraintListener listener) {
        synchronized (lock) {
            // Tracking stops only when the last registered listener leaves; removing a listener
            // that was never added does nothing.
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    public void setState(Object state) {
        synchronized (lock) {
            // Equal states, including null when the state is already null, are dropped, so
            // listeners hear only real changes.
            if (mCurrentState == state || (mCurrentState != null && mCurrentState.equals(state))) {
                return;
            } else {
                mCurrentState = state;
            }

            // Copied under the lock, so listeners added or removed before the runnable runs do not
            // change who is notified.
            final List<ConstraintListener> listenersCopy = new ArrayList<>(listeners);
            taskExecutor.getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    for (ConstraintListener listener : listenersCopy) {
                        // Reads the field when the runnable runs, so if setState is called again
                        // before then, listeners see the newer value.
                        listener.onConstraintChanged(mCurrentState);
                    }
                }
            });
        }
    }

    public abstract Object getInitialState();

    public abstract void startTracking();

    public abstract void stopTracking();

}
