// Stand-in for androidx.appcompat.app.AppCompatActivity: only the activity-result registry that MainActivity uses.
package e;

import android.app.Activity;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.d_2;

import java.util.ArrayList;
import java.util.List;

import c.b_2;

public class l_2 extends Activity {
    private final List<d_2> launchers = new ArrayList<>();

    /** Safe before onCreate: the launcher only asks once q0 is called. */
    public final d_2 registerForActivityResult(b_2 contract, ActivityResultCallback callback) {
        d_2 launcher = new d_2(this, launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode >= 0 && requestCode < launchers.size()) {
            d_2 launcher = launchers.get(requestCode);
            launcher.callback.onActivityResult(launcher.contract.parseResult(grantResults));
        }
    }
}
