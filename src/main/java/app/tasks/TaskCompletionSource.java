package app.tasks;

import util.Checks;

/**
 * Producer side of a Task. The first setResult or setException wins, and later calls return
 * without effect.
 */
public final class TaskCompletionSource {
    public final Task task = new Task();

    /**
     * Marks the Task as a failure and sets its exception.
     * Does nothing if the Task is already complete.
     *
     * @param exception The error with which the Task failed.
     */
    public final void setException(Exception exception) {
        Task task = this.task;
        Checks.checkNotNull(exception, "Exception must not be null");
        synchronized (task.lock) {
            if (task.complete) {
                return;
            }
            task.complete = true;
            task.exception = exception;
        }
        // Only the call that completed the task reaches this flush, and it runs after the lock is
        // released.
        task.listenerQueue.flush(task);
    }

    /**
     * Marks the Task as a success and initializes its result.
     * Does nothing if the Task is already complete.
     *
     * @param value The result of the Task.
     */

    public final void setResult(Object value) {
        Task task = this.task;
        synchronized (task.lock) {
            if (task.complete) {
                return;
            }
            // A null value is accepted and still counts as a result.
            task.complete = true;
            task.result = value;
        }
        task.listenerQueue.flush(task);
    }
}
