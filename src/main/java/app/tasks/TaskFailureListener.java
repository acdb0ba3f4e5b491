package app.tasks;

/**
 * Failure callback; it receives only the exception, not the task.
 */
public interface TaskFailureListener {
    /**
     * Called if the task is unsuccessful.
     *
     * @param exception The exception encountered during execution.
     */
    void onFailure(Exception exception);
}
