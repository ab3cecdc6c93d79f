/*
 * A single Function1 class whose kind, fixed at construction, picks which of four behaviours
 * invoke runs on the captured value. Kind 0 is the success handler for the FCM token fetch.
 */
package app.shell;

import android.content.Context;
import android.util.Log;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class TokenFetchLambda extends Lambda implements Function1 {
    public final int kind;
    public final Object captured;

    public TokenFetchLambda(int kind, Object captured) {
        super(1);
        this.kind = kind;
        this.captured = captured;
    }

    // Kind 0 handles a fetched FCM token, 1 formats a collection element,
    // 2 prefixes a line, and the rest cut a range out of the captured text.
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                String token = (String) obj;
                // Only the first 20 characters of the token reach the log.
                Log.d("PushTokenManager", "token fetch ok: " + StringsKt.take(token, 20) + "...");
                Context context = (Context) captured;
                PushTokenManager.saveToken(context, token);
                // Posting starts at attempt 1, which matches the retry delays in
                // PushTokenManager.scheduleRetry.
                PushTokenManager.postToken(1, context, token);
                return Unit.INSTANCE;
            case 1:
                // Naming the collection itself avoids endless recursion when a collection contains
                // itself.
                return obj == ((AbstractCollection) captured) ? "(this Collection)" : String.valueOf(obj);
            case 2:
                String line = (String) obj;
                return (String) captured + line;
            default:
                IntRange range = (IntRange) obj;
                // The IntRange is inclusive, so 1..3 on hello gives ell.
                return StringsKt.substring((CharSequence) captured, range);
        }
    }
}
