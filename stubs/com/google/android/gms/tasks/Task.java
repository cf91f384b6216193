// Stand-in for Play services' Task (play-services-tasks is not served): only already completed tasks exist (see Tasks).
package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Lacks getException, isCanceled and the SDK's other listeners.
 */
public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    /** The listener runs on the main thread after the caller returns. */
    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);
}
