package app.tasks;

/**
 * Completion callback for any outcome; inspect the task to tell success, failure and cancellation
 * apart.
 */
public interface TaskCompleteListener {
    /**
     * Called when the Task is complete
     *
     * @param task the completed Task
     */
    void onComplete(Task task);
}
