/*
 * Holds a one-shot outcome guarded by lock. The first of setResult, setException or setCanceled
 * marks the task complete, and every later call returns without change. Listeners added while the
 * task is incomplete are queued, and flush runs them after the lock is released; listeners added
 * afterwards run at once on the caller's thread. Readers take the same lock, so they see the
 * fields the setter wrote.
 */
package app.tasks;

import java.util.ArrayList;

/**
 * The outcome of some work: a result, an exception or a cancellation, set once. Listeners added
 * before completion wait in listenerQueue; later ones run at once.
 */
public final class Task {
    public final Object lock = new Object();
    public final ListenerQueue listenerQueue = new ListenerQueue();
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception exception;

    /** Listeners waiting for the task to complete. */
    public static final class ListenerQueue {
        public final ArrayList<TaskCompleteListener> listeners = new ArrayList<>();

        /**
         * Copies and empties the queue under its own monitor, then calls each listener outside it,
         * so each queued listener runs once and a listener that calls back into the task does not
         * run while the list is locked.
         */
        public final void flush(Task task) {
            ArrayList<TaskCompleteListener> waiting;
            synchronized (listeners) {
                waiting = new ArrayList<>(listeners);
                listeners.clear();
            }
            for (TaskCompleteListener listener : waiting) {
                listener.onComplete(task);
            }
        }
    }

    public final Task addOnCompleteListener(TaskCompleteListener listener) {
        synchronized (lock) {
            // Checked under lock so a listener cannot be queued after a setter's flush has already
            // emptied the queue; if complete, it falls through and runs below outside the lock.
            if (!complete) {
                synchronized (listenerQueue.listeners) {
                    listenerQueue.listeners.add(listener);
                }
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    public final boolean isSuccessful() {
        synchronized (lock) {
            // A null result still counts as success; a canceled or failed task does not.
            return complete && !canceled && exception == null;
        }
    }

    public final Object getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public final void setResult(Object value) {
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            result = value;
        }
        listenerQueue.flush(this);
    }

    public final void setException(Exception exception) {
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            this.exception = exception;
        }
        listenerQueue.flush(this);
    }

    public final void setCanceled() {
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            canceled = true;
        }
        listenerQueue.flush(this);
    }
}
