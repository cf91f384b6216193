package app.di;

/**
 * Combines the injection interfaces of one Hilt component.
 */
public abstract class HiltBaseActivity
        implements ob.a_2,
                dagger.hilt.android.internal.managers.a_2.a_3,
                dagger.hilt.android.internal.managers.c_2.c_3,
                tb.a_2 {
}
