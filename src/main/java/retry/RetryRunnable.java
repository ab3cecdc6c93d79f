/*
 * Retry step: run calls PushTokenManager.postToken with the same context and token and with
 * attempt plus one, so each retry counts as the next attempt.
 */
package retry;

import android.content.Context;

import app.shell.PushTokenManager;

public final class RetryRunnable implements Runnable {
    public final int attempt;
    public final Context context;
    public final String token;

    public RetryRunnable(int attempt, Context context, String token) {
        this.attempt = attempt;
        this.context = context;
        this.token = token;
    }

    @Override
    public final void run() {
        PushTokenManager.postToken(this.attempt + 1, this.context, this.token);
    }
}
