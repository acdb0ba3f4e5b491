/*
 * Shows live magnetic field strength. Each magnetometer reading is reduced to its magnitude, shown
 * as text, sorted into one of three status messages and appended to a scrolling line graph.
 * Readings above 80 up to 160 play an alarm unless the keyformute preference is set, and the same
 * preference picks the mute button's background at creation. The sensor listener is registered on
 * create, resume and restart and unregistered on pause and destroy. Back shows an interstitial if
 * one is loaded, and otherwise finishes.
 */
package privero.spy_devices_detector.all_device_detector;

import ads.AdLoadTask;

import androidx.activity.EdgeToEdge;

import ads.AdManager;

import banner.BannerLoader;

import callbacks.InsetsListener;

import com.jjoe64.graphview.Viewport;

import fullscreen.FullScreenAd;

import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import androidx.core.view.ViewCompat;

import bluetooth.scan.AdCallback;
import bluetooth.scan.ViewClickListener;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public class GraphDetectionActivity extends AppCompatActivity implements SensorEventListener {
    public static final int DEFAULT_VALUE;
    public FrameLayout adContainer;
    public Button btnMute;
    public LineGraphSeries mSeries1;
    public SensorManager sensorManager = null;
    /**
     * X coordinate of the latest graph point; it rises by 1 per reading and drives the visible
     * window.
     */
    public double index = 0.0;
    public TextView fieldText = null;
    public GraphView graph = null;
    public Sensor magnetometer = null;
    public TextView statusText = null;
    public BannerLoader adLoader = null;
    /**
     * This is null after onDestroy releases it, or if MediaPlayer.create failed, which is why it
     * is checked before use.
     */
    public MediaPlayer alarmPlayer = null;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onBackPressed() {
        FullScreenAd fullScreenAd = AdManager.interstitialAd;
        if (fullScreenAd != null) {
            fullScreenAd.show(this);
            AdManager.interstitialAd.setCallback(new AdCallback(this, 1));
        } else {
            AdManager.loadAd(this);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        setContentView(2131492894);
        View rootView = findViewById(2131296590);
        InsetsListener insetsListener = new InsetsListener(5);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
        this.adContainer = (FrameLayout) findViewById(2131296356);
        this.adContainer.post(new AdLoadTask(this, 10));
        this.alarmPlayer = MediaPlayer.create(this, 2131755009);
        Button button = (Button) findViewById(2131296770);
        this.btnMute = button;
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("keyformute", false)) {
            this.btnMute.setBackgroundResource(2131230970);
        } else {
            this.btnMute.setBackgroundResource(2131230993);
        }
        this.btnMute.setOnClickListener(new ViewClickListener(this, 0));
        this.statusText = (TextView) findViewById(2131296589);
        this.fieldText = (TextView) findViewById(2131296587);
        this.graph = (GraphView) findViewById(2131296586);
        LineGraphSeries lineSeries = new LineGraphSeries();
        this.mSeries1 = lineSeries;
        GraphView graphView = this.graph;
        graphView.addSeries(lineSeries);
        Viewport viewport = this.graph.getViewport();
        // Manual X bounds fix a window 50 units wide, from 0 to 50 until readings move it.
        viewport.setXAxisBoundsManual(true);
        this.graph.getViewport().setMinX(0.0d);
        this.graph.getViewport().setMaxX(50.0d);
        this.graph.getViewport().setScrollable(true);
        SensorManager sensorManager = (SensorManager) getSystemService("sensor");
        this.sensorManager = sensorManager;
        // Type 2 is the magnetic field sensor, and rate 2 in registerListener is SENSOR_DELAY_UI.
        this.magnetometer = sensorManager.getDefaultSensor(2);
        if (this.magnetometer != null) {
            this.sensorManager.registerListener(this, this.magnetometer, 2);
        } else {
            this.statusText.setText("Magnetometer not available.");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.sensorManager.unregisterListener(this);
        MediaPlayer mediaPlayer = this.alarmPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            this.alarmPlayer = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        this.sensorManager.registerListener(this, this.magnetometer, 2);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Sensor sensor = this.magnetometer;
        if (sensor != null) {
            this.sensorManager.registerListener(this, sensor, 2);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        // Readings from any other sensor type are ignored.
        if (sensorEvent.sensor.getType() == 2) {
            float[] values = sensorEvent.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];
            // Magnitude of the three-axis vector in μT. For example, x=30, y=40, z=0 gives 50,
            // which falls in the first band.
            float fSqrt = (float) Math.sqrt(z * z + (y * y + x * x));
            this.fieldText.setText(String.format("Magnetic Field: %.2f μT", Float.valueOf(fSqrt)));
            // Bands: 0 to 80 is searching, above 80 up to 160 raises the alarm, and above 160
            // reports a high field without sound. For example, 100 plays the alarm.
            if (fSqrt >= 0.0f && fSqrt <= 80.0f) {
                this.statusText.setText("Searching for hidden devices...");
            } else if (fSqrt > 80.0f && fSqrt <= 160.0f) {
                this.statusText.setText("Potential hidden device nearby!");
                // The preference is read on each such reading, so its current value always
                // applies.
                if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("keyformute", false)) {
                    MediaPlayer mediaPlayer = this.alarmPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                }
            } else if (fSqrt > 160.0f) {
                this.statusText.setText("High magnetic field detected!");
            }
            // The index advances before the point is built, so the first point sits at x = 1.
            double nextIndex = this.index + 1.0;
            this.index = nextIndex;
            double value = fSqrt;
            DataPoint point = new DataPoint(nextIndex, value);
            // Keeps at most 100 points, dropping the oldest one.
            this.mSeries1.appendData(point, false, 100);
            // The window follows the newest point; after 120 readings it shows x from 70 to 120.
            this.graph.getViewport().setMinX(this.index - 50.0);
            this.graph.getViewport().setMaxX(this.index);
            this.graph.onDataChanged(true, false);
        }
    }
}
