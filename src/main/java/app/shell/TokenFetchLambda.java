package app.shell;

import android.content.Context;
import android.util.Log;

import collections.BaseCollection;
import function.UnaryFunction;
import lambda.BaseLambda;
import ranges.IndexRange;
import text.TextFunctions;
import text.TextSlices;
import unit.UnitValue;

public final class TokenFetchLambda extends BaseLambda implements UnaryFunction {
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
        int kind = this.kind;
        Object captured = this.captured;
        switch (kind) {
            case 0:
                String token = (String) obj;
                Log.d("PushTokenManager", "token fetch ok: " + TextSlices.take(20, token) + "...");
                Context context = (Context) captured;
                PushTokenManager.saveToken(context, token);
                PushTokenManager.postToken(1, context, token);
                return UnitValue.INSTANCE;
            case 1:
                return obj == ((BaseCollection) captured) ? "(this Collection)" : String.valueOf(obj);
            case 2:
                String line = (String) obj;
                return new StringBuilder().append((String) captured).append(line).toString();
            default:
                IndexRange range = (IndexRange) obj;
                return TextFunctions.substring((CharSequence) captured, range);
        }
    }
}
