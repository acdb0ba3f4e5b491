/*
 * Reads the magnetometer and shows each axis and the overall magnitude in µT, each rounded to one
 * decimal, plus a status line chosen from the unrounded magnitude. From just above 80 up to 160 µT
 * it also plays an alert sound, unless "keyformute" is true in the default shared preferences. The
 * same key picks the mute button's icon when the screen is created. onCreate and onResume register
 * the listener only when a magnetometer exists, and onRestart registers it without checking.
 * onPause and onDestroy unregister it, and onDestroy also releases the sound player.
 */
package privero.spy_devices_detector.all_device_detector;

import ads.AdLoadTask;

import callbacks.InsetsListener;


import bluetooth.scan.ViewClickListener;

import android.content.Context;
import android.content.SharedPreferences;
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

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import banner.BannerLoader;

import androidx.appcompat.app.AppCompatActivity;

import java.util.WeakHashMap;

public class SensorValuesDetectionActivity extends AppCompatActivity implements SensorEventListener {

    public BannerLoader adLoader;
    public static final int ZERO = 0;
    public TextView xText, yText, zText, statusText, fieldText;
    public Button muteButton;
    public SensorManager sensorManager;
    /**
     * Stays null on devices without a magnetic-field sensor, which is why onCreate and onResume
     * check it.
     */
    public Sensor magnetometer;
    /**
     * MediaPlayer.create returns null if the sound cannot be prepared, hence the null checks
     * before start and release.
     */
    public MediaPlayer alertPlayer;

    public FrameLayout adContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_sensor_reading_detection_layout);

        View rootView = findViewById(R.id.main);

// Apply system bar insets
        InsetsListener insetsListener = new InsetsListener(9);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

        adContainer = findViewById(R.id.adContainer);
// Ad view ko layout mein add karne ke liye kaafi wait karein
        adContainer.post(new AdLoadTask(this,14));
        // Load the sound
        alertPlayer = MediaPlayer.create(this, R.raw.alert);

        muteButton = findViewById(R.id.mute_button);


        // Initial state check
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // When the key is true (muted), the button shows the unmute drawable, and the mute
        // drawable otherwise.
        if (sharedPref.getBoolean("keyformute", false)) {
            muteButton.setBackgroundResource(R.drawable.unmute);
        } else {
            muteButton.setBackgroundResource(R.drawable.mute);
        }

        // Click Listener set karein
        muteButton.setOnClickListener(new ViewClickListener(this,4));
        // UI elements initialize karein
        xText = findViewById(R.id.x_value);
        yText = findViewById(R.id.y_value);
        zText = findViewById(R.id.z_value);
        statusText = findViewById(R.id.status_text);
        fieldText = findViewById(R.id.field_text);

        // Sensor Manager setup karein
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // Sensor check karein aur listener register karein
        if (magnetometer != null) {
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        } else {
            // Without a sensor no events arrive, so the value fields keep whatever the layout set.
            statusText.setText("Magnetometer not available.");
        }


    }
    @Override
    public final void onSensorChanged(SensorEvent event) {

        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // Pehle floating point values mein raw data capture karein
            float xRaw = event.values[ZERO];
            float yRaw = event.values[1];
            float zRaw = event.values[2];

            // Magnetic field ki kul strength calculate karein
            float magneticField = (float) Math.sqrt(xRaw * xRaw + yRaw * yRaw + zRaw * zRaw);

            // Ab values ko 1 decimal point tak round karein
            float xRounded = (float) Math.round(xRaw * 10) / 10;
            float yRounded = (float) Math.round(yRaw * 10) / 10;
            float zRounded = (float) Math.round(zRaw * 10) / 10;
            float fieldRounded = (float) Math.round(magneticField * 10) / 10;



            // Rounded values ko UI par set karein
            fieldText.setText(String.format("Magnetic Field: %.1f \u03bcT", fieldRounded));

            // --- STATUS LOGIC: Ab magneticField use hoga ---
            if (magneticField >= 0 && magneticField <= 80) {
                statusText.setText("Searching for hidden devices...");

            }
            else if (magneticField > 80 && magneticField <= 160) {
                statusText.setText("Potential hidden device nearby!");

                // Alert sound chalana
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // Preferences are read again on every event in this range, so a mute change takes
                // effect on the next reading.
                if (!sharedPref.getBoolean("keyformute", false)) {
                    if (alertPlayer != null) {
                        alertPlayer.start();
                    }
                }
            } else {
                statusText.setText("High magnetic field detected!");
            }
            xText.setText(String.format("X: %.1f \u03bcT", xRounded));
            yText.setText(String.format("Y: %.1f \u03bcT", yRounded));
            zText.setText(String.format("Z: %.1f \u03bcT", zRounded));
        }
    }
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Jab app wapas aaye, tab sensor ko wapas register karein
        if (magnetometer != null) {
            // Puts the listener back after onPause removed it. Without this, readings would stop
            // after the screen returns from the background.
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();

        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Sensor listener ko unregister karein

        if(sensorManager!=null) {
            // unregisterListener(this) removes this listener from every sensor it was registered
            // for.
            sensorManager.unregisterListener(this);
        }

    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        sensorManager.unregisterListener(this);

        if (alertPlayer != null) {
            alertPlayer.release(); // Memory leak band karein
            // Setting the field to null after release makes the null checks skip the released
            // player.
            alertPlayer = null;
        }
    }


}
