package executors;

import java.util.concurrent.Executor;

/** Runs each command at once on the calling thread. */
public final class SimpleExecutor implements Executor {
    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
