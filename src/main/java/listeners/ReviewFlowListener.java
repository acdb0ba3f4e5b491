/*
 * Waits on a Task. When the task succeeds, its result is passed as a Bundle to reviewFlow.a
 * together with the screen, and ratingisgiven is set in app_prefs. On failure or cancellation only
 * an error is logged.
 */
package listeners;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.tasks.Task;
import app.tasks.TaskCompleteListener;

import F.j;

import privero.spy_devices_detector.all_device_detector.MainActivity;

/** On a granted review request it launches the review flow and marks the rating as given. */
public final class ReviewFlowListener implements TaskCompleteListener {
    public final MainActivity activity;
    public final j reviewFlow;

    public ReviewFlowListener(MainActivity activity, j reviewFlow) {
        this.activity = activity;
        this.reviewFlow = reviewFlow;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            // The cast throws ClassCastException unless the result is a Bundle or null.
            reviewFlow.a(activity, (Bundle) task.getResult());
            activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putBoolean("ratingisgiven", true).apply();
        } else {
            // A canceled task reaches this line with a null exception.
            Log.e("ReviewFlow", "Review request failed", task.getException());
        }
    }
}
