// Stand-in for Play services' TaskExecutors: the executor that listeners run on by default.
package tasks;

import android.os.Looper;

import executor.TaskExecutor;

public abstract class ListenerExecutors {
    /** Runs listeners on the main thread. */
    public static final TaskExecutor DEFAULT = new TaskExecutor(Looper.getMainLooper());
}
