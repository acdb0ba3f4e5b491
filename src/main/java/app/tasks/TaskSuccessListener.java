package app.tasks;

/**
 * Success callback; it receives the completed task rather than the result value.
 */
public interface TaskSuccessListener {
    /**
     * Called when the Task succeeds.
     *
     * @param result The completed Task.
     */
    void onSuccess(Task result);
}
