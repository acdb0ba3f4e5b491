/*
 * Passes the outcome of one finished task on to the Task held by a TaskListenerRunner. With kind 0
 * it passes on cancellation; with any other kind it copies a successful result. The runner's
 * target is cast to Task, so only runners whose target holds a Task fit here. Each handler owns a
 * private lock: it takes the lock once to decide whether to go on and again around the forwarding
 * itself.
 */
package app.tasks;

import compat.ModeExecutor;

public final class TaskCompleteHandler implements TaskCompleteListener {
    public final int kind;
    public final ModeExecutor callback;
    public final TaskListenerRunner target;
    public final Object lock;

    /**
     * Both branches build the same state, so kind changes only what onComplete forwards.
     */
    public TaskCompleteHandler(ModeExecutor taskCallback, TaskListenerRunner listenerRunner, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0: {
                this.lock = new Object();
                this.callback = taskCallback;
                this.target = listenerRunner;
                break;
            }
            default: {
                this.lock = new Object();
                this.callback = taskCallback;
                this.target = listenerRunner;
                break;
            }
        }
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0: {
                // Kind 0 ignores tasks that were not canceled, and it also stops when there is no
                // runner.
                if (task.canceled) {
                    Object obj = this.lock;
                    synchronized (obj) {
                        if (this.target != null) {
                            break;
                        } else {
                            return;
                        }
                    }
                } else {
                    return;
                }
            }
            default: {
                // Every kind other than 0 forwards only successful tasks.
                if (!task.isSuccessful()) return;
                Object obj = this.lock;
                synchronized (obj) {
                    if (this.target != null) {
                        break;
                    } else {
                        return;
                    }
                }
            }
        };
        // The runner is read again under the lock, so forwarding happens only while it is still
        // set.
        synchronized (this.lock) {
            TaskListenerRunner r = this.target;
            if (r != null) {
                switch (this.kind) {
                    case 0: {
                        ((Task) r.target).setCanceled();
                        break;
                    }
                    default: {
                        // The result is copied as is, so a null result reaches the other Task as
                        // null.
                        Object result = task.getResult();
                        ((Task) r.target).setResult(result);
                    }
                }
            }
        }
    }
}
