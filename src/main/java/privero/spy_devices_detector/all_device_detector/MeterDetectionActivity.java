package privero.spy_devices_detector.all_device_detector;

import ads.AdLoadTask;

import callbacks.InsetsListener;


import bluetooth.scan.ViewClickListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import com.github.anastr.speedviewlib.TubeSpeedometer;

import androidx.appcompat.app.AppCompatActivity;

import j1.d_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

import ads.AdManager;

import fullscreen.FullScreenAd;

import bluetooth.scan.AdCallback;

/**
 * Shows the magnetometer's field strength on a three-band gauge. It plays an alert in the middle
 * band unless "keyformute" is set.
 */
public class MeterDetectionActivity extends AppCompatActivity implements SensorEventListener {

    public static final int ZERO = 0;
    public FrameLayout adContainer;
    public SensorManager sensorManager;
    public Sensor magnetometer;
    public MediaPlayer alertPlayer;
    public BannerLoader adLoader;

    public TextView statusText, fieldText;

    public TubeSpeedometer speedometer;
    public Button muteButton;

    @Override
    public final void onBackPressed() {
        // Manually call the ad manager yahan
        FullScreenAd fullScreenAd = AdManager.interstitialAd;

        // With a loaded ad in AdManager.interstitialAd, this screen is not finished here. Otherwise a
        // load is started and the screen closes at once without a transition.
        if (fullScreenAd != null) {
            // Agar ad ready hai
            fullScreenAd.show(this);

            AdManager.interstitialAd.setCallback(new AdCallback(this, 3));


        } else {
            // Agar ad ready nahi hai
            AdManager.loadAd(this);



            // Aapko yahan back press ka default behavior bhi call karna chahiye
            finish();
            overridePendingTransition(0,0);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_meter_detection);

        View rootView = findViewById(R.id.main);

// Apply system bar insets
        InsetsListener insetsListener = new InsetsListener(8);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);


        adContainer = findViewById(R.id.adContainer);
// Ad view ko layout mein add karne ke liye kaafi wait karein
        adContainer.post(new AdLoadTask(this,13));
        // Load the sound
        alertPlayer = MediaPlayer.create(this, R.raw.alert);

        muteButton = findViewById(R.id.mute_button);


        // Initial state check
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (sharedPref.getBoolean("keyformute", false)) {
            muteButton.setBackgroundResource(R.drawable.unmute);
        } else {
            muteButton.setBackgroundResource(R.drawable.mute);
        }

        // Click Listener set karein
        muteButton.setOnClickListener(new ViewClickListener(this,3));
        // UI elements initialize karein
        statusText = findViewById(R.id.status_text);
        fieldText = findViewById(R.id.field_text);
        speedometer = findViewById(R.id.speedometer);

        // The default sections are emptied and the gauge redrawn before the three custom bands are
        // added.
        ArrayList<k1.b_2> sections = speedometer.L;

        for (k1.b_2 section : sections) {

            section.n = null;
        }

        // Clear the list and redraw the speedometer
        speedometer.L.clear();
        speedometer.k();


        d_2 sd = speedometer;
        // Bands are fractions of the max speed of 100: green 0–50, red 50–80, yellow 80–100. They
        // line up with the ranges onSensorChanged maps into: 0–50, 51–80 and 81–100.
        List l = Arrays.asList(new k1.b_2[]{
                new k1.b_2(0f, 0.5f, Color.GREEN)
        });
        sd.c(l);
        List l2 = Arrays.asList(new k1.b_2[]{
                new k1.b_2(0.5f, 0.8f, Color.RED)
        });
        sd.c(l2);
        List l3 = Arrays.asList(new k1.b_2[]{
                new k1.b_2(0.8f, 1f, Color.YELLOW)
        });
        sd.c(l3);

        speedometer.setMaxSpeed(100f);
        speedometer.m(0f, 2000);
        speedometer.setWithTremble(false); // Optional: removes the shake effect


        // Sensor Manager setup karein
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // Sensor check karein aur listener register karein
        if (magnetometer != null) {
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        } else {
            statusText.setText("Magnetometer not available.");
        }


    }

    @Override
    public final void onRestart() {
        super.onRestart();

        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);

    }    @Override
    public final void onPause() {
        super.onPause();
        // Sensor listener ko unregister karein

        if(sensorManager!=null) {
            sensorManager.unregisterListener(this);
        }

    }
    @Override
    public final void onSensorChanged(SensorEvent event) {

        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // The magnitude of the x, y and z components in microtesla. Example: (30, 40, 0) gives
            // 50.
            float magneticField = (float) Math.sqrt(
                    event.values[ZERO] * event.values[ZERO] +
                            event.values[1] * event.values[1] +
                            event.values[2] * event.values[2]);


            fieldText.setText(String.format("Magnetic Field: %.2f \u03bcT", magneticField));

            if (magneticField >= 0 && magneticField <= 80) {
                statusText.setText("Searching for hidden devices...");
                // 0–80 μT maps linearly onto 0–50. Example: 40 μT gives 25.
                float mappedSpeed = (magneticField - 0) * (50f) / (80f - 0) + 0;
                speedometer.m(mappedSpeed, 300);

            } else if (magneticField > 80 && magneticField <= 160) { // 80 ki value yahan chali gayi hai
                statusText.setText("Potential hidden device nearby!");
                // 81 μT maps to 51 and 160 μT to 80. Readings just above 80 dip slightly below 51.
                // Example: 80.5 gives about 50.8.
                float mappedSpeed = (magneticField - (80 + 1)) * (80 - (50 + 1)) / (160 - (80 + 1)) + (50 + 1);
                speedometer.m(mappedSpeed, 300);
                // Alert tabhi chalega jab mute false hoga (matlab mute button pressed nahi hoga)
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // The mute pref is read on every event, so a toggle takes effect on the next
                // reading. While unmuted, start() is called again for each reading in this band.
                if (!sharedPref.getBoolean("keyformute", false)) {
                    if (alertPlayer != null) {
                        alertPlayer.start();
                    }
                }

            } else { // Ab yeh 160 se upar ke maan ko handle karega
                statusText.setText("High magnetic field detected!");
                // 161 μT maps to 81 and 1000 μT to 100. Example: 580.5 gives 90.5. Readings above
                // 1000 map past the gauge maximum of 100.
                float mappedSpeed = (magneticField - 161) * (100 - 81) / (1000 - 161) + 81;
                speedometer.m(mappedSpeed, 300);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Jab app wapas aaye, tab sensor ko wapas register karein
        if (magnetometer != null) {
            // This pairs with the unregister in onPause. The null check covers devices without a
            // magnetometer.
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        sensorManager.unregisterListener(this);

        if (alertPlayer != null) {
            alertPlayer.release(); // Memory leak band karein
            // Setting the field to null makes the null check in onSensorChanged skip the released
            // player.
            alertPlayer = null;
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Iski zyada zaroorat nahi
    }
}
