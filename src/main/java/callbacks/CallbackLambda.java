/*
 * Success listener that treats captured as a Kotlin Function1 and passes the task's result to it.
 * Whatever kind holds, captured must be a Function1, or onSuccess throws ClassCastException.
 */
package callbacks;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class CallbackLambda implements OnSuccessListener<Object> {
    public final int kind;
    public final Object captured;

    public CallbackLambda(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    // Kind 10 hands the task's result to the function it holds.
    @Override
    public final void onSuccess(Object result) {
        ((Function1) this.captured).invoke(result);
    }
}
