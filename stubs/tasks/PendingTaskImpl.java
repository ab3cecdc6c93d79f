// Stand-in for Play services' Task implementation: runs each listener on its executor once the task is complete.
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class PendingTaskImpl extends PendingTask {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception failure;

    public synchronized PendingTaskImpl addOnSuccessListener(Executor executor, OnSuccessListener listener) {
        return whenComplete(() -> {
            if (failure == null) {
                executor.execute(() -> listener.onSuccess(result));
            }
        });
    }

    public synchronized PendingTaskImpl addOnFailureListener(Executor executor, OnFailureListener listener) {
        return whenComplete(() -> {
            if (failure != null) {
                executor.execute(() -> listener.onFailure(failure));
            }
        });
    }

    /** Completes the task with its result, or with its failure when failure is not null. */
    public void complete(Object result, Exception failure) {
        List<Runnable> ready;
        synchronized (this) {
            this.result = result;
            this.failure = failure;
            this.complete = true;
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable dispatch : ready) {
            dispatch.run();
        }
    }

    private PendingTaskImpl whenComplete(Runnable dispatch) {
        if (complete) {
            dispatch.run();
        } else {
            waiting.add(dispatch);
        }
        return this;
    }
}
