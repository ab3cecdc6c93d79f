// Stand-in for androidx.core.app.NotificationManagerCompat: posts through NotificationManager.
package u;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class b0_2 {
    public final NotificationManager manager;

    public b0_2(Context context) {
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public final void a(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
