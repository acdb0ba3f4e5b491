/*
 * Instructions screen. On creation it enables the edge-to-edge layout, sets an insets listener on
 * the root view and starts the banner ad load.
 */
package privero.spy_devices_detector.all_device_detector;

import ads.AdLoadTask;

import androidx.activity.EdgeToEdge;

import banner.BannerLoader;

import callbacks.InsetsListener;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.WeakHashMap;

public class HowToUseActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE;
    public FrameLayout adContainer;
    public BannerLoader adLoader;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        setContentView(2131492895);
        View rootView = findViewById(2131296590);
        InsetsListener insetsListener = new InsetsListener(6);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
        this.adContainer = (FrameLayout) findViewById(2131296356);
        // Posting queues the AdLoadTask on the UI thread, so the ad loads only after onCreate has
        // returned.
        this.adContainer.post(new AdLoadTask(this, 11));
    }
}
