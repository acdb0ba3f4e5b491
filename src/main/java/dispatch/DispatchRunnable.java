package dispatch;

import app.tasks.Task;
import app.tasks.TaskFailureListener;
import app.tasks.TaskListenerRunner;
import app.tasks.TaskMapper;
import app.tasks.TaskSuccessListener;

/**
 * Runs a TaskListenerRunner's work on its executor. Kinds 15 and 16 map the task into the runner's
 * target task, 17 hands a successful task to the success listener and 18 a failure to the failure
 * listener.
 */
public final class DispatchRunnable implements Runnable {
    public final TaskListenerRunner runner;
    public final Task task;
    public final int kind;
    public final boolean flag;

    public DispatchRunnable(TaskListenerRunner runner, Task task, int kind, boolean flag) {
        this.runner = runner;
        this.task = task;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 15:
            case 16:
                Object value;
                try {
                    value = ((TaskMapper) runner.mapperOrLock).map(task);
                } catch (Exception e) {
                    runner.onFailure(e);
                    return;
                }
                ((Task) runner.target).setResult(value);
                return;
            case 17:
                if (task.isSuccessful()) {
                    ((TaskSuccessListener) runner.target).onSuccess(task);
                }
                return;
            default:
                ((TaskFailureListener) runner.target).onFailure(task.getException());
        }
    }
}
