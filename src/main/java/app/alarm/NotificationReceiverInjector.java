/*
 * InjectableNotificationReceiver calls inject on the application's generated component.
 */
package app.alarm;

import com.talviria.musicrecorder.voicechanger.notification.NotificationReceive;

public interface NotificationReceiverInjector {
    void inject(NotificationReceive receiver);
}
