// Stand-in for androidx.activity.result.ActivityResultLauncher: launches the request of its contract.
package androidx.activity.result;

import android.app.Activity;

import c.b_2;

public final class d_2 {
    public final Activity activity;
    public final int requestCode;
    public final b_2 contract;
    public final ActivityResultCallback callback;

    public d_2(Activity activity, int requestCode, b_2 contract, ActivityResultCallback callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    /** Kind 1: asks for the one permission named by input. */
    public final void q0(Object input) {
        activity.requestPermissions(new String[]{(String) input}, requestCode);
    }
}
