/*
 * Callbacks that LifecycleRegistry sends to each added listener.
 */
package app.lifecycle;

public interface LifecycleListener {

    void onDestroy();

    void onStart();

    void onStop();
}
