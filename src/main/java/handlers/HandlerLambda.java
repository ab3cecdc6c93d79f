/*
 * Failure listener that logs the failed token fetch's exception under the PushTokenManager tag; it
 * does not retry.
 */
package handlers;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class HandlerLambda implements OnFailureListener {
    public final int kind;

    public HandlerLambda(int kind) {
        this.kind = kind;
    }

    // Kind 20 logs a failed token fetch.
    @Override
    public final void onFailure(Exception failure) {
        Log.e("PushTokenManager", "token fetch failed", failure);
    }
}
