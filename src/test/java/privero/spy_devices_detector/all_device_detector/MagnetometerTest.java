/*
 * Tests the magnetometer menu and its three screens by calling each activity's onSensorChanged
 * directly with built events. A shadow magnetic-field sensor is registered before each test so the
 * screens find one. ShadowMediaPlayer gets a media info provider so the alarm players can be
 * prepared. The field is the magnitude sqrt(x²+y²+z²), and the texts expected at each magnitude
 * are checked on every screen. The mute state lives under one default-preferences key that all
 * three screens read.
 */
package privero.spy_devices_detector.all_device_detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;

import ads.AdManager;

import fullscreen.FullScreenAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MagnetometerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Sensor magnetometer;

    @Before
    public void magnetometerAndAlarm() {
        // newInstance only builds the sensor; addSensor registers it so the sensor manager can
        // return it to the screens.
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(magnetometer);
        // Every data source gets a 100 ms duration and no preparation delay, so a player can reach
        // the started state at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        AdManager.interstitialAd = null;
    }

    private void feed(SensorEventListener screen, float x, float y, float z) {
        // The event carries the magnetometer as its sensor, so a screen that checks the sensor
        // type accepts it.
        screen.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                .setValues(new float[]{x, y, z}).build());
    }

    private static boolean playing(MediaPlayer player) {
        // Only STARTED counts as playing; prepared, paused or stopped players do not.
        return shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
    }

    @Test
    public void allDevicesMenuOpensTheThreeScreens() {
        AllDevicesDetectorActivity menu = Robolectric.buildActivity(AllDevicesDetectorActivity.class).setup().get();
        List<Button> buttons = List.of(menu.firstButton, menu.secondButton, menu.thirdButton);
        List<Class<?>> screens = List.of(GraphDetectionActivity.class, MeterDetectionActivity.class, SensorValuesDetectionActivity.class);
        // Index i pairs each button with the screen it must start.
        for (int i = 0; i < 3; i++) {
            buttons.get(i).performClick();
            assertEquals(screens.get(i).getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void graphShowsBandsSoundsTheAlarmAndFollowsTheLatestReadings() {
        GraphDetectionActivity graph = Robolectric.buildActivity(GraphDetectionActivity.class).setup().get();
        // (30, 40, 0) has magnitude sqrt(900+1600) = 50, which is still the searching band; 100
        // raises the warning and starts the alarm, and 200 is the high band.
        feed(graph, 30, 40, 0);
        assertEquals("Magnetic Field: 50.00 μT", graph.fieldText.getText().toString());
        assertEquals("Searching for hidden devices...", graph.statusText.getText().toString());
        assertFalse(playing(graph.alarmPlayer));
        feed(graph, 100, 0, 0);
        assertEquals("Potential hidden device nearby!", graph.statusText.getText().toString());
        assertTrue(playing(graph.alarmPlayer));
        feed(graph, 0, 0, 200);
        assertEquals("High magnetic field detected!", graph.statusText.getText().toString());
        // 3 readings plus 117 make 120, with x counting from 1. The lowest x of 21 shows that only
        // the newest 100 points are kept, and the viewport spans the last 50 units, 70 to 120.
        for (int i = 0; i < 117; i++) {
            feed(graph, 10, 0, 0);
        }
        assertEquals(21, graph.mSeries1.getLowestValueX(), 0);
        assertEquals(120, graph.mSeries1.getHighestValueX(), 0);
        assertEquals(70, graph.graph.getViewport().getMinX(false), 0);
        assertEquals(120, graph.graph.getViewport().getMaxX(false), 0);
    }

    @Test
    public void gaugeMapsEachBand() {
        MeterDetectionActivity meter = Robolectric.buildActivity(MeterDetectionActivity.class).setup().get();
        // The gauge sections are checked in list order: green, then red, then yellow.
        assertEquals(List.of(Color.GREEN, Color.RED, Color.YELLOW),
                List.of(meter.speedometer.L.get(0).color, meter.speedometer.L.get(1).color, meter.speedometer.L.get(2).color));
        // The gauge value is not the raw field: 40 shows 25, 160 shows 80, and 580.5 shows 90.5.
        feed(meter, 40, 0, 0);
        assertEquals(25f, meter.speedometer.speed, 1e-4);
        feed(meter, 160, 0, 0);
        assertEquals(80f, meter.speedometer.speed, 1e-4);
        assertEquals("Potential hidden device nearby!", meter.statusText.getText().toString());
        assertTrue(playing(meter.alertPlayer));
        feed(meter, 580.5f, 0, 0);
        assertEquals(90.5f, meter.speedometer.speed, 1e-4);
        assertEquals("High magnetic field detected!", meter.statusText.getText().toString());
    }

    @Test
    public void sensorValuesRoundToOneDecimal() {
        SensorValuesDetectionActivity values = Robolectric.buildActivity(SensorValuesDetectionActivity.class).setup().get();
        // Magnitude sqrt(152.2756 + 32.0356 + 0.0016) ≈ 13.576 rounds to 13.6, while each axis is
        // rounded on its own to one decimal.
        feed(values, 12.34f, -5.66f, 0.04f);
        assertEquals("X: 12.3 μT", values.xText.getText().toString());
        assertEquals("Y: -5.7 μT", values.yText.getText().toString());
        assertEquals("Z: 0.0 μT", values.zText.getText().toString());
        assertEquals("Magnetic Field: 13.6 μT", values.fieldText.getText().toString());
        // 90 is already in the warning band on this screen.
        feed(values, 90, 0, 0);
        assertEquals("Potential hidden device nearby!", values.statusText.getText().toString());
        assertTrue(playing(values.alertPlayer));
    }

    @Test
    public void muteButtonsShareOneSettingAndSilenceTheAlarm() {
        GraphDetectionActivity graph = Robolectric.buildActivity(GraphDetectionActivity.class).setup().get();
        // The click stores true under keyformute and swaps the background to the unmute drawable,
        // so a reading of 100 no longer starts the alarm.
        graph.btnMute.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("keyformute", false));
        assertEquals(R.drawable.unmute, shadowOf(graph.btnMute.getBackground()).getCreatedFromResId());
        feed(graph, 100, 0, 0);
        assertFalse(playing(graph.alarmPlayer));

        // A new meter screen reads the stored mute at creation; clicking its button stores false,
        // which the values screen then shows with the mute drawable.
        MeterDetectionActivity meter = Robolectric.buildActivity(MeterDetectionActivity.class).setup().get();
        assertEquals(R.drawable.unmute, shadowOf(meter.muteButton.getBackground()).getCreatedFromResId());
        feed(meter, 100, 0, 0);
        assertFalse(playing(meter.alertPlayer));
        meter.muteButton.performClick();
        assertEquals(R.drawable.mute, shadowOf(meter.muteButton.getBackground()).getCreatedFromResId());

        SensorValuesDetectionActivity values = Robolectric.buildActivity(SensorValuesDetectionActivity.class).setup().get();
        assertEquals(R.drawable.mute, shadowOf(values.muteButton.getBackground()).getCreatedFromResId());
        // No theme tint may paint over the two placeholders, or both states look alike.
        for (Button button : List.of(graph.btnMute, meter.muteButton, values.muteButton)) {
            assertNull(button.getBackgroundTintList());
        }
        // A click on the third screen writes the same key back to true.
        values.muteButton.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("keyformute", false));
    }

    @Test
    public void withoutMagnetometerTheStatusSaysSo() {
        // The sensor is removed before any screen is built. The graph screen reports this in
        // graph_status_text, and the other two in status_text.
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).removeSensor(magnetometer);
        for (Class<? extends Activity> screen : List.of(GraphDetectionActivity.class, MeterDetectionActivity.class, SensorValuesDetectionActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertEquals("Magnetometer not available.", ((android.widget.TextView) activity.findViewById(
                    screen == GraphDetectionActivity.class ? R.id.graph_status_text : R.id.status_text)).getText().toString());
        }
    }

    @Test
    public void backOnTheGraphShowsTheInterstitialFirst() {
        GraphDetectionActivity graph = Robolectric.buildActivity(GraphDetectionActivity.class).setup().get();
        // The ad is set after setup, so the back press is the first thing that sees it.
        AdManager.interstitialAd = new FullScreenAd();
        graph.onBackPressed();
        assertFalse(graph.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(graph.isFinishing());
    }
}
