// Stand-in for androidx.activity.result.contract.ActivityResultContracts: kind 1 (RequestPermission) alone is written.
package c;

import android.content.pm.PackageManager;

public final class b_2 {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    /** Kind 1: whether the one permission asked for was granted. */
    public final Object parseResult(int[] grantResults) {
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }
}
