/*
 * Holds two shared static executors: a SimpleExecutor and a ModeExecutor created with 1.
 */
package app.tasks;

import compat.ModeExecutor;

import executors.SimpleExecutor;

public abstract class TaskExecutors {
    public static final SimpleExecutor directExecutor = new SimpleExecutor();
    public static final ModeExecutor mainExecutor = new ModeExecutor(1);
}
