package app.di;

import app.main.listeners.MainActivityInjector;
import premium.PremiumUpdateActivityInjector;

/**
 * ActivityInjector extends this to supply the MainActivity and PremiumUpdateActivity injection
 * methods.
 */
public abstract class ActivityInjectorBase implements MainActivityInjector, PremiumUpdateActivityInjector,
        qb.a_2.a_3, tb.a_2 {
}
