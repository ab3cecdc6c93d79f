// Stand-in for androidx.core.content.ContextCompat: the permission check.
package v;

import android.content.Context;
import android.os.Process;

public abstract class e_2 {
    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
