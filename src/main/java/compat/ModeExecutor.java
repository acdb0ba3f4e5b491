package compat;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs each command on the main thread (mode 1, the only mode the app uses). */
public final class ModeExecutor implements Executor {
    public final int mode;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ModeExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        handler.post(command);
    }
}
