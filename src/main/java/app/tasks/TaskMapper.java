package app.tasks;

/**
 * Mapping step for a task chain; it receives the finished task, not its result value.
 */
public interface TaskMapper {
    /**
     * Maps a completed task to a new value.
     * @param result The completed task.
     * @return The mapped value.
     */
    Object map(Task result);
}
