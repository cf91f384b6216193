package app.di;

import app.alarm.NotificationReceiverInjector;

/**
 * Combines the injection interfaces of one Hilt component.
 */
public abstract class ComponentBaseActivity
        implements ApplicationInjector,
                NotificationReceiverInjector,
                dagger.hilt.android.internal.managers.c_2.a_2,
                tb.a_2 {
}
