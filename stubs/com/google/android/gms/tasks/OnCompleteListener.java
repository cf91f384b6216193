// Stand-in for Play services' task listener (play-services-tasks is not served).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
