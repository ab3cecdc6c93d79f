// Stand-in for androidx.core.app.NotificationCompat.BigTextStyle: the big text.
package u;

public final class r_2 {
    public CharSequence b;
}
