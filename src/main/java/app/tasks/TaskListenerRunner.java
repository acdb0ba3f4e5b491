/*
 * Turns a finished task into follow-up work, with the behaviour chosen by kind. Kinds 0 and 1 pair
 * a mapper with a Task to complete, while kinds 2 and 3 pair a success or failure listener with a
 * private lock. onComplete does no mapping or listener work itself; it wraps this runner and the
 * task in a DispatchRunnable with a separate code for each kind and hands it to the executor. As a
 * failure listener, it passes the exception to setException on the target Task.
 */
package app.tasks;

import dispatch.DispatchRunnable;

import executors.SimpleExecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class TaskListenerRunner implements TaskCompleteListener, TaskFailureListener {
    public final int kind;
    public final Executor executor;
    /** The mapper for kinds 0 and 1, a lock for kinds 2 and 3. */
    public final Object mapperOrLock;
    /** The task to complete for kinds 0 and 1, the listener for kinds 2 and 3. */
    public final Object target;

    public TaskListenerRunner(Executor executor, TaskMapper mapper, Task task, int kind) {
        this.kind = kind;
        this.executor = executor;
        this.mapperOrLock = mapper;
        this.target = task;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            // Kind 0 needs an ExecutorService and kind 1 a SimpleExecutor; any other executor
            // fails the cast.
            case 0:
                ((ExecutorService) this.executor).execute(new DispatchRunnable(this, task, 15, false));
                return;
            case 1:
                ((SimpleExecutor) this.executor).execute(new DispatchRunnable(this, task, 16, false));
                return;
            case 2:
                synchronized (this.mapperOrLock) {
                }
                this.executor.execute(new DispatchRunnable(this, task, 17, false));
                return;
            default:
                // Kind 3 dispatches only for a task that neither succeeded nor was canceled, and
                // only while its listener is set.
                if (!task.isSuccessful() && !task.canceled) {
                    synchronized (this.mapperOrLock) {
                        if (this.target == null) {
                            return;
                        }
                    }
                    this.executor.execute(new DispatchRunnable(this, task, 18, false));
                }
                return;
        }
    }

    /**
     * This works only for kinds 0 and 1, where target holds a Task; other kinds fail the cast.
     */
    @Override
    public void onFailure(Exception exc) {
        ((Task) this.target).setException(exc);
    }

    /**
     * Builds a kind 2 runner, whose new lock object fills mapperOrLock.
     */
    public TaskListenerRunner(Executor executor, TaskSuccessListener onSuccessListener) {
        this.kind = 2;
        this.mapperOrLock = new Object();
        this.executor = executor;
        this.target = onSuccessListener;
    }

    public TaskListenerRunner(Executor executor, TaskFailureListener onFailureListener) {
        this.kind = 3;
        this.mapperOrLock = new Object();
        this.executor = executor;
        this.target = onFailureListener;
    }
}
