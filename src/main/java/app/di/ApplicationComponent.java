/*
 * Builds and caches the application-wide objects: alarm and notification scheduling, notification
 * settings, billing and a view model factory. Each provider field wraps a BindingProvider in
 * DoubleCheck, so each object is created on its first get and then reused. BindingProvider picks
 * what to build by its index and pulls its dependencies back through this component's provider
 * fields, so the scheduler and config are shared by everything that asks for them. The inject
 * methods copy the cached schedulers into the application and the notification receiver.
 */
package app.di;

import android.app.Application;

import app.billing.BillingRepository;

import com.talviria.musicrecorder.voicechanger.MyApplication;
import com.talviria.musicrecorder.voicechanger.notification.NotificationReceive;

import java.util.ArrayList;

import app.alarm.AlarmScheduler;
import app.alarm.NotificationSchedulerImpl;
import app.alarm.NotificationConfig;
import app.alarm.NotificationScheduler;
import app.listeners.PremiumUpdateViewModelFactory;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ApplicationComponent extends ApplicationComponentBase {
    public Provider<NotificationConfig> notificationConfigProvider;

    public Provider<NotificationScheduler> notificationSchedulerProvider;

    public final ApplicationContextModule appModule;

    public Provider<AlarmScheduler> alarmSchedulerProvider;

    public Provider<BillingRepository> billingRepositoryProvider;

    public Provider<PremiumUpdateViewModelFactory> viewModelFactoryProvider;

    public ApplicationComponent(ApplicationContextModule appModule) {
        this.appModule = appModule;
        // All five fields must be set before any get, since each binding reads the other fields
        // lazily; the index given to each BindingProvider must match the field's type, or the
        // unchecked cast fails at the caller.
        this.notificationConfigProvider =
                DoubleCheck.provider(new BindingProvider<>(this, 2));
        this.notificationSchedulerProvider =
                DoubleCheck.provider(new BindingProvider<>(this, 1));
        this.alarmSchedulerProvider =
                DoubleCheck.provider(new BindingProvider<>(this, 0));
        this.billingRepositoryProvider =
                DoubleCheck.provider(new BindingProvider<>(this, 4));
        this.viewModelFactoryProvider =
                DoubleCheck.provider(new BindingProvider<>(this, 3));
    }

    @Override
    public final void inject(MyApplication application) {
        // Getting the alarm scheduler first also builds and caches the notification scheduler
        // (index 0 pulls index 1, which pulls index 2), so the next line receives that same cached
        // instance.
        application.alarmScheduler = alarmSchedulerProvider.get();
        application.notificationScheduler = notificationSchedulerProvider.get();
    }

    @Override
    public final void inject(NotificationReceive receive) {
        receive.alarmScheduler = alarmSchedulerProvider.get();
        receive.notificationScheduler = notificationSchedulerProvider.get();
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder(this);
    }

    // Creates the binding selected by index.
    public static final class BindingProvider<T> implements Provider<T> {
        public final int index;

        public final ApplicationComponent applicationComponent;

        public BindingProvider(ApplicationComponent applicationComponent, int index) {
            this.applicationComponent = applicationComponent;
            this.index = index;
        }

        @Override
        public final T get() {
            // Index map: 0 alarm scheduler, 1 notification scheduler, 2 notification config, 3
            // view model factory, 4 billing repository; dependencies come from the component's
            // cached providers, not from new objects built here.
            switch (index) {
                case 0: {
                    NotificationScheduler notificationScheduler =
                            applicationComponent.notificationSchedulerProvider.get();
                    return (T) new AlarmScheduler(notificationScheduler);
                }

                case 1: {
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponent.appModule);
                    // Fails fast if the application context module yields no application, instead
                    // of passing null into the constructor.
                    if (application == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    NotificationConfig notificationConfig =
                            applicationComponent.notificationConfigProvider.get();
                    return (T) new NotificationSchedulerImpl(application, notificationConfig);
                }

                case 2: {
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponent.appModule);
                    if (application == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    return (T) new NotificationConfig(application);
                }

                case 3: {
                    // Uses the cached repository, so the factory and every other caller share one
                    // billing instance.
                    BillingRepository billingRepository = applicationComponent.billingRepositoryProvider.get();
                    return (T) new PremiumUpdateViewModelFactory(billingRepository);
                }

                case 4: {
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponent.appModule);
                    if (application == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    // The repository gets one subscription ID, one in-app product ID and an empty
                    // consumables list.
                    ArrayList<String> subscriptions = new ArrayList<>();
                    subscriptions.add("com.amazingmusiceffect.pro.yearly");
                    ArrayList<String> inAppProducts = new ArrayList<>();
                    inAppProducts.add("com.amazingmusiceffect.pro");
                    ArrayList<String> consumables = new ArrayList<>();
                    return (T) new BillingRepository(application, subscriptions, inAppProducts, consumables);
                }

                default:
                    // Reached only if a BindingProvider is built with an index outside zero to
                    // four.
                    throw new AssertionError(index);
            }


        }


    }
}
