/*
 * Menu screen. On creation it lays out edge to edge, installs an insets listener on the root view
 * and schedules an ad load on the ad container. It then wires three buttons to one click-listener
 * class, told apart by the indices 0, 1 and 2.
 */
package privero.spy_devices_detector.all_device_detector;

import ads.AdLoadTask;

import androidx.activity.EdgeToEdge;

import banner.BannerLoader;

import callbacks.InsetsListener;

import androidx.core.view.ViewCompat;

import screens.AllDevicesClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;

import androidx.appcompat.app.AppCompatActivity;

import java.util.WeakHashMap;

public class AllDevicesDetectorActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE;
    public FrameLayout adContainer;
    public BannerLoader adLoader;
    public AppCompatButton firstButton;
    public AppCompatButton secondButton;
    public AppCompatButton thirdButton;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        setContentView(2131492892);
        View rootView = findViewById(2131296590);
        InsetsListener insetsListener = new InsetsListener(3);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
        FrameLayout frameLayout = (FrameLayout) findViewById(2131296356);
        this.adContainer = frameLayout;
        // Posting queues the AdLoadTask on the UI thread, so it runs after onCreate returns rather
        // than inside it.
        frameLayout.post(new AdLoadTask(this, 9));
        this.firstButton = (AppCompatButton) findViewById(2131296400);
        this.secondButton = (AppCompatButton) findViewById(2131296402);
        this.thirdButton = (AppCompatButton) findViewById(2131296403);
        // The button order sets the index each listener receives, so reordering these lines
        // changes which action each button starts.
        this.firstButton.setOnClickListener(new AllDevicesClickListener(this, 0));
        this.secondButton.setOnClickListener(new AllDevicesClickListener(this, 1));
        this.thirdButton.setOnClickListener(new AllDevicesClickListener(this, 2));
    }
}
