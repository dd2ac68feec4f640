/*
 * Runs Runnables on a supplied Executor or, when none is given, on the main thread through a
 * Handler bound to the main Looper.
 */
package app.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import mb.v_2;

public class MainThreadExecutor {
    public final Executor executor;
    public final Handler handler;

    public MainThreadExecutor(Executor executor) {
        this.executor = executor;
        // Exactly one of executor and handler is set, and post chooses its path from that.
        if (executor == null) {
            this.handler = new Handler(Looper.getMainLooper());
        } else {
            this.handler = null;
        }
    }

    public void post(final Runnable runnable) {
        if (handler == null) {
            if (this.executor != null) {
                this.executor.execute(runnable);
            } else {
                v_2 scheduler = v_2.a_5;
                v_2 schedulerCopy = v_2.a_5;
                v_2.i.execute(runnable);
            }
            return;
        }
        handler.post(runnable);
    }

}
