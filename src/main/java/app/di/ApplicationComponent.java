package app.di;

import android.app.Application;

import app.billing.BillingRepository;

import com.talviria.musicrecorder.voicechanger.MyApplication;
import com.talviria.musicrecorder.voicechanger.notification.NotificationReceive;

import java.util.ArrayList;

import app.alarm.AlarmScheduler;
import notification.DefaultNotificationScheduler;
import app.alarm.NotificationConfig;
import app.alarm.NotificationScheduler;
import app.listeners.PremiumUpdateViewModelFactory;

public final class ApplicationComponent extends ComponentBaseActivity {
    public vb.a_2<NotificationConfig> notificationPreferencesProvider;

    public vb.a_2<NotificationScheduler> notificationRepositoryProvider;

    public final f.c_2 module;

    public final rb.a_2 appModule;

    public vb.a_2<AlarmScheduler> notificationSourceProvider;

    public final ApplicationComponent self = this;

    public vb.a_2<BillingRepository> billingRepositoryProvider;

    public final androidx.activity.m_2 activity;

    public vb.a_2<PremiumUpdateViewModelFactory> billingStateProvider;

    public ApplicationComponent(androidx.activity.m_2 activity, rb.a_2 appModule, f.c_2 module) {
        this.module = module;
        this.appModule = appModule;
        this.activity = activity;
        // Providers read their dependencies from these fields only when get() runs, so the
        // assignment order does not matter as long as nothing calls get() before the constructor
        // returns.
        this.notificationPreferencesProvider =
                ub.a_2.a(new BindingProvider<>(this, 2));
        this.notificationRepositoryProvider =
                ub.a_2.a(new BindingProvider<>(this, 1));
        this.notificationSourceProvider =
                ub.a_2.a(new BindingProvider<>(this, 0));
        this.billingRepositoryProvider =
                ub.a_2.a(new BindingProvider<>(this, 4));
        this.billingStateProvider =
                ub.a_2.a(new BindingProvider<>(this, 3));
    }

    /**
     * MyApplication and NotificationReceive get the same two bindings from the same provider
     * fields.
     */
    @Override
    public final void inject(MyApplication application) {
        application.notificationSetter = notificationSourceProvider.get();
        application.notificationRepository = notificationRepositoryProvider.get();
    }

    @Override
    public final void inject(NotificationReceive receive) {
        receive.notificationSetter = notificationSourceProvider.get();
        receive.notificationRepository = notificationRepositoryProvider.get();
    }

    @Override
    public final ServiceComponentBuilder c() {
        return new ServiceComponentBuilder(self);
    }

    // Creates the binding selected by index.
    public static final class BindingProvider<T> implements vb.a_2<T> {
        public final int index;

        public final ApplicationComponent applicationComponent;

        public BindingProvider(ApplicationComponent applicationComponent, int index) {
            this.applicationComponent = applicationComponent;
            this.index = index;
        }

        @Override
        public final T get() {
            // Each case number must match the index passed in the constructor. A wrong index
            // builds an object of another type, and the unchecked cast fails with
            // ClassCastException where the value is used.
            switch (index) {
                case 0: {
                    // Chain of dependencies: case 0 needs case 1, and case 1 needs case 2. Adding
                    // a dependency back to an earlier case would recurse without end.
                    NotificationScheduler notificationRepository =
                            applicationComponent.notificationRepositoryProvider.get();
                    return (T) new AlarmScheduler(notificationRepository);
                }

                case 1: {
                    Application application = a0.a_2.f(applicationComponent.appModule.a);
                    // A null application fails here instead of being passed into the scheduler
                    // constructor.
                    if (application == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    NotificationConfig notificationPreferences =
                            applicationComponent.notificationPreferencesProvider.get();
                    return (T) new DefaultNotificationScheduler(application, notificationPreferences);
                }

                case 2: {
                    Application application = a0.a_2.f(applicationComponent.appModule.a);
                    if (application == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    return (T) new NotificationConfig(application);
                }

                case 3: {
                    BillingRepository billingRepository = applicationComponent.billingRepositoryProvider.get();
                    return (T) new PremiumUpdateViewModelFactory(billingRepository);
                }

                case 4: {
                    Application application = a0.a_2.f(applicationComponent.appModule.a);
                    if (application == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    // One subscription id and one in-app product id are registered. The
                    // consumables list is empty but not null.
                    ArrayList<String> subscriptions = new ArrayList<>();
                    subscriptions.add("com.amazingmusiceffect.pro.yearly");
                    ArrayList<String> inAppProducts = new ArrayList<>();
                    inAppProducts.add("com.amazingmusiceffect.pro");
                    ArrayList<String> consumables = new ArrayList<>();
                    return (T) new BillingRepository(application, subscriptions, inAppProducts, consumables);
                }

                // An index outside 0 to 4 is a wiring error and is thrown as an AssertionError
                // carrying the index.
                default:
                    throw new AssertionError(index);
            }


        }


    }
}
