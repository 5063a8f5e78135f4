// Stand-in for androidx.core's NotificationCompat, under the names the app calls: it hands on to
// the framework's Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        /** The title. */
        public Builder b(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** The text. */
        public Builder a(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** The small icon. */
        public Builder a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder a(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        /** What a tap on the notification starts. */
        public Builder a(PendingIntent contentIntent) {
            builder.setContentIntent(contentIntent);
            return this;
        }

        public Builder addAction(int icon, CharSequence title, PendingIntent intent) {
            builder.addAction(icon, title, intent);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
