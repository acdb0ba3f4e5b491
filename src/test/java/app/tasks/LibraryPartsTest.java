/*
 * Exercises the task classes and a few library parts under Robolectric. The task tests complete
 * sources in different orders and check that only the first outcome sticks and that listeners fire
 * on completion or at once. They also check that runners pass results, mapped values, failures and
 * cancellations into other tasks or listeners. The last tests check keyframe progress against a
 * composition's frame range, and the value the platform provider returns.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import animation.Keyframe;

import com.airbnb.lottie.LottieComposition;

import executors.SimpleExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import platform.info.ValueProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    @Test
    public void firstOutcomeWinsAndNullCountsAsResult() {
        TaskCompletionSource source = new TaskCompletionSource();
        // A null result still completes the source, so the later result and exception are dropped
        // and the task counts as successful.
        source.setResult(null);
        source.setResult("later");
        source.setException(new Exception("later"));
        assertTrue(source.task.isSuccessful());
        assertNull(source.task.getResult());

        TaskCompletionSource failed = new TaskCompletionSource();
        Exception error = new Exception("first");
        // Here the exception comes first, so the later result is ignored and the same exception
        // object is returned.
        failed.setException(error);
        failed.setResult("later");
        assertFalse(failed.task.isSuccessful());
        assertSame(error, failed.task.getException());
    }

    @Test
    public void listenersRunOnCompletionOrAtOnce() {
        TaskCompletionSource source = new TaskCompletionSource();
        List<Object> seen = new ArrayList<>();
        source.task.addOnCompleteListener(task -> seen.add("before:" + task.getResult()));
        // The task is still incomplete, so the first listener is only queued.
        assertTrue(seen.isEmpty());
        source.setResult("done");
        // The task is already complete, so this listener runs during the call and the list ends in
        // the order the listeners were added.
        source.task.addOnCompleteListener(task -> seen.add("after:" + task.getResult()));
        assertEquals(List.of("before:done", "after:done"), seen);
    }

    @Test
    public void mapperChainsIntoAnotherTaskAndAThrowFailsIt() throws Exception {
        ExecutorService service = Executors.newSingleThreadExecutor();
        Task mapped = new Task();
        TaskCompletionSource source = new TaskCompletionSource();
        // The mapping runs on the single-thread executor, so the test shuts the service down and
        // waits for it before reading the mapped task.
        source.task.addOnCompleteListener(new TaskListenerRunner(service, task -> task.getResult() + "!", mapped, 0));
        source.setResult("a");
        service.shutdown();
        assertTrue(service.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals("a!", mapped.getResult());

        Task failing = new Task();
        IllegalStateException thrown = new IllegalStateException("bad mapper");
        TaskCompletionSource other = new TaskCompletionSource();
        // With a direct executor the mapper runs inside setResult, so the thrown exception is
        // already stored on the target when the assertions run.
        other.task.addOnCompleteListener(new TaskListenerRunner(new SimpleExecutor(), task -> {
            throw thrown;
        }, failing, 1));
        other.setResult("b");
        assertFalse(failing.isSuccessful());
        assertSame(thrown, failing.getException());
    }

    @Test
    public void successAndFailureListenersHearOnlyTheirOutcome() {
        List<Object> seen = new ArrayList<>();
        SimpleExecutor direct = TaskExecutors.directExecutor;
        Task succeeded = new Task();
        Task failed = new Task();
        Task canceled = new Task();
        // Each task gets one success listener and one failure listener. Only the succeeded task's
        // success and the failed task's failure are recorded, and the cancellation adds nothing.
        for (Task task : new Task[]{succeeded, failed, canceled}) {
            task.addOnCompleteListener(new TaskListenerRunner(direct, (TaskSuccessListener) t -> seen.add("success")));
            task.addOnCompleteListener(new TaskListenerRunner(direct, (TaskFailureListener) e -> seen.add("failure:" + e.getMessage())));
        }
        succeeded.setResult(1);
        failed.setException(new Exception("x"));
        canceled.setCanceled();
        assertEquals(List.of("success", "failure:x"), seen);
    }

    @Test
    public void completeHandlerForwardsCancellationOrSuccess() {
        Task target = new Task();
        TaskListenerRunner runner = new TaskListenerRunner(TaskExecutors.directExecutor, task -> null, target, 1);
        Task failed = new Task();
        failed.setException(new Exception("ignored"));
        // Handlers of both kinds leave the target incomplete when given a failed task.
        new TaskCompleteHandler(TaskExecutors.mainExecutor, runner, 1).onComplete(failed);
        new TaskCompleteHandler(TaskExecutors.mainExecutor, runner, 0).onComplete(failed);
        assertFalse(target.complete);
        Task succeeded = new Task();
        succeeded.setResult("value");
        // Through kind 1 a successful task gives the target the source's own value, not the
        // mapper's null.
        new TaskCompleteHandler(TaskExecutors.mainExecutor, runner, 1).onComplete(succeeded);
        assertEquals("value", target.getResult());

        Task cancelTarget = new Task();
        Task canceled = new Task();
        canceled.setCanceled();
        // Kind 0 given a canceled source cancels the target.
        new TaskCompleteHandler(TaskExecutors.mainExecutor,
                new TaskListenerRunner(TaskExecutors.directExecutor, task -> null, cancelTarget, 1), 0).onComplete(canceled);
        assertTrue(cancelTarget.canceled);
    }

    @Test
    public void keyframeProgress() {
        LottieComposition composition = new LottieComposition();
        // The composition spans frames 0 to 60, so a frame f maps to progress f / 60.
        composition.init(new Rect(), 0f, 60f, 30f, new ArrayList<>(), new LongSparseArray<>(), new HashMap<>(),
                new HashMap<>(), 1f, new SparseArrayCompat<>(), new HashMap<>(), new ArrayList<>());
        Keyframe<Float> keyframe = new Keyframe<>(composition, 1f, 2f, null, 30f, 45f);
        // Start frame 30 gives 30 / 60 = 0.5, and end frame 45 gives 45 / 60 = 0.75.
        assertEquals(0.5f, keyframe.getStartProgress(), 1e-6);
        assertEquals(0.75f, keyframe.getEndProgress(), 1e-6);
        // No interpolator is given, and the test expects that to make the keyframe static; the one
        // with t -> t below is not static.
        assertTrue(keyframe.isStatic());
        // A null end frame gives an end progress of 1.
        assertEquals(1f, new Keyframe<Float>(composition, 1f, 2f, null, 30f, null).getEndProgress(), 1e-6);

        // A keyframe built from a single value covers the whole range, from 0 to 1.
        Keyframe<Float> constant = new Keyframe<>(3f);
        assertEquals(0f, constant.getStartProgress(), 0);
        assertEquals(1f, constant.getEndProgress(), 0);
        assertFalse(new Keyframe<Float>(composition, 1f, 2f, t -> t, 0f, 60f).isStatic());
    }

    @Test
    public void valueProviderGivesTheApiLevel() {
        // The test expects 35 as the API level under Robolectric.
        assertEquals(35, ValueProvider.INSTANCE.getValue());
    }
}
