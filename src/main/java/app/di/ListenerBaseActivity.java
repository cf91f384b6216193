package app.di;

/**
 * Combines the injection interfaces of one Hilt component.
 */
public abstract class ListenerBaseActivity
        implements qb.d_2.a_2,
                tb.a_2 {
}
