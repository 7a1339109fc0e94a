// Stand-in for the B4A runtime, written for this project: builds, shows and cancels a notification.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
    private int importance = NotificationManager.IMPORTANCE_DEFAULT;
    private int icon;
    private boolean sound = true, vibrate = true;

    private static NotificationManager manager(Context c) {
        return (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void Initialize() {
        Initialize2(NotificationManager.IMPORTANCE_DEFAULT);
    }

    /** importance: 2 = low (silent), 3 = default. */
    public void Initialize2(int importance) {
        this.importance = importance;
        setIcon("notification");
    }

    /** A drawable of the app by name; android's sync icon if there is none. */
    public void setIcon(String name) {
        Context c = BA.applicationContext;
        int id = c == null ? 0 : c.getResources().getIdentifier(name, "drawable", c.getPackageName());
        icon = id != 0 ? id : android.R.drawable.stat_notify_sync;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    /** Builds the notification; a click opens the given activity class (or intent). */
    @SuppressWarnings("deprecation")
    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        Context c = ba.context != null ? ba.context : BA.applicationContext;
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            String channel = "channel_" + importance;
            NotificationChannel ch = new NotificationChannel(channel, "Notifications", importance);
            if (!sound) ch.setSound(null, null);
            ch.enableVibration(vibrate);
            manager(c).createNotificationChannel(ch);
            b = new Notification.Builder(c, channel);
        } else {
            b = new Notification.Builder(c);
            b.setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0));
        }
        b.setSmallIcon(icon).setContentTitle(title).setContentText(body).setAutoCancel(true);
        Intent i = null;
        if (activity instanceof Class) i = new Intent(c, (Class<?>) activity);
        else if (activity instanceof Intent) i = (Intent) activity;
        if (i != null) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            b.setContentIntent(PendingIntent.getActivity(c, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        setObject(b.build());
    }

    public void Notify(int id) {
        manager(BA.applicationContext).notify(id, getObject());
    }

    public void Cancel(int id) {
        manager(BA.applicationContext).cancel(id);
    }
}
