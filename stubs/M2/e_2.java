package M2;

import android.os.Bundle;

import app.tasks.TaskCompletionSource;

/** Stand-in for the review request's answer callback: it completes the request's task. */
public class e_2 {
    public final g_2 client;
    public final TaskCompletionSource source;

    public e_2(g_2 client, TaskCompletionSource source, TaskCompletionSource sameSource) {
        this.client = client;
        this.source = source;
    }

    public void a(Bundle reviewInfo) {
        source.setResult(reviewInfo);
    }
}
