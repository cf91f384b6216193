package app.di;

import app.alarm.NotificationReceiverInjector;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Combines the injection interfaces of one Hilt component.
 */
public abstract class ApplicationComponentBase
        implements ApplicationInjector,
                NotificationReceiverInjector,
                HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
                GeneratedComponent {
}
