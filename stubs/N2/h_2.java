package N2;

import android.os.Bundle;

import app.tasks.TaskCompletionSource;

import M2.e_2;

/** Stand-in for the review request sent over the connection: the service answers with its flow info. */
public class h_2 implements Runnable {
    public final k_2 connection;
    public final TaskCompletionSource source;
    public final e_2 request;

    public h_2(k_2 connection, TaskCompletionSource source, TaskCompletionSource sameSource, e_2 request) {
        this.connection = connection;
        this.source = source;
        this.request = request;
    }

    @Override
    public void run() {
        Bundle reviewInfo = new Bundle();
        reviewInfo.putString("package_name", request.client.b);
        request.a(reviewInfo);
    }
}
