/*
 * Tests BluetoothScanActivity against Robolectric's shadow Bluetooth adapter. Each test starts
 * with an enabled adapter, granted scan permissions, a bonded device named Watch and an unbonded
 * one named Tag. The tests then drive the activity through its scanCallback, click handlers and
 * lifecycle. List rows are checked by binding view holders straight from deviceAdapter, without a
 * RecyclerView layout pass. The distances the tests expect fit 10^((-69 − rssi)/20) metres, so -69
 * dBm reads as 1.00 m.
 */
package privero.spy_devices_detector.all_device_detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;

import bluetooth.scan.DeviceViewHolder;

import fullscreen.FullScreenAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BluetoothScanTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The default adapter here is Robolectric's shadowed one; bluetoothOn sets its state, bonded
     * set and remote devices.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private BluetoothDevice watch;
    private BluetoothDevice tag;

    @Before
    public void bluetoothOn() {
        // Both permissions are granted before any activity is built, so the activity does not stop
        // to request them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT",
                "android.permission.BLUETOOTH_SCAN");
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        watch = adapter.getRemoteDevice("00:00:00:00:00:01");
        shadowOf(watch).setName("Watch");
        tag = adapter.getRemoteDevice("00:00:00:00:00:02");
        shadowOf(tag).setName("Tag");
        // Only Watch is bonded, so it is row 0 before any scan result arrives; Tag appears only
        // through scan results.
        shadowOf(adapter).setBondedDevices(Set.of(watch));
        // interstitialAd is static and would carry over from tests that set it, changing what a
        // back press does.
        AdManager.interstitialAd = null;
    }

    private BluetoothScanActivity open() {
        // Storing "agreed" before the build keeps the agreement dialog from showing, as
        // agreementShowsUntilAgreed shows it does otherwise.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("agreeBt", "agreed").commit();
        BluetoothScanActivity scan = Robolectric.buildActivity(BluetoothScanActivity.class).setup().get();
        // The vibrator must report hardware, or the vibration assertions cannot pass.
        shadowOf(scan.vibrator).setHasVibrator(true);
        return scan;
    }

    private static ScanResult result(BluetoothDevice device, int rssi) {
        // The scan record is null and the timestamp zero, so only the device and the RSSI differ
        // between results.
        return new ScanResult(device, null, rssi, 0L);
    }

    private static DeviceViewHolder row(BluetoothScanActivity scan, int position) {
        // Each call creates a new holder with view type 0 and binds the given position, so no
        // layout pass is needed.
        DeviceViewHolder holder = (DeviceViewHolder) scan.deviceAdapter.onCreateViewHolder(scan.deviceList, 0);
        scan.deviceAdapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void agreementShowsUntilAgreed() {
        Robolectric.buildActivity(BluetoothScanActivity.class).setup();
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // A dialog that is not cancelable cannot be dismissed with back, only with the agree
        // button.
        assertFalse(shadowOf(agreement).isCancelable());
        agreement.findViewById(R.id.agree_button).performClick();
        assertFalse(agreement.isShowing());
        assertEquals("agreed", PreferenceManager.getDefaultSharedPreferences(context).getString("agreeBt", ""));
        // A second build after agreeing must show no new dialog, so the latest dialog is still the
        // first one.
        Robolectric.buildActivity(BluetoothScanActivity.class).setup();
        assertEquals(agreement, ShadowDialog.getLatestDialog());
    }

    @Test
    public void listShowsBondedDevicesThenEachScannedDeviceOnce() {
        BluetoothScanActivity scan = open();
        // Tag is reported at -69, -49 and again at -69 in a batch, next to a new device. Three
        // rows show that a device is listed once, and that batch results take the same path as
        // single ones.
        scan.scanCallback.onScanResult(1, result(tag, -69));
        scan.scanCallback.onScanResult(1, result(tag, -49));
        scan.scanCallback.onBatchScanResults(List.of(result(tag, -69), result(adapter.getRemoteDevice("00:00:00:00:00:03"), -89)));
        assertEquals(3, scan.deviceAdapter.getItemCount());
        DeviceViewHolder bonded = row(scan, 0);
        // Watch has no scan reading, so it shows no signal and no distance, and its time column
        // marks it as paired.
        assertEquals(List.of("Watch", "No signal", "Paired device"),
                List.of(text(bonded.nameView), text(bonded.distanceView), text(bonded.timeView)));
        DeviceViewHolder tagRow = row(scan, 1);
        // 1.00 m is what the last Tag reading of -69 gives; the earlier -49 would give 0.10 m, so
        // the latest reading replaces older ones.
        assertEquals(List.of("Tag", "1.00 m", "Just now"),
                List.of(text(tagRow.nameView), text(tagRow.distanceView), text(tagRow.timeView)));
        // The third device at -89 dBm gives 10^((-69+89)/20) = 10.00 m.
        assertEquals("10.00 m", text(row(scan, 2).distanceView));

        // Error code 2 has its own string resource, while code 4 gets the generic text with the
        // number.
        scan.scanCallback.onScanFailed(2);
        assertEquals(context.getString(R.string.scan_failed_registration), ShadowToast.getTextOfLatestToast());
        scan.scanCallback.onScanFailed(4);
        assertEquals("Scan failed, error code 4", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trackingPanelFollowsTheDeviceAndVibratesWhenClose() {
        BluetoothScanActivity scan = open();
        scan.scanCallback.onScanResult(1, result(tag, -69));
        // Row 1 is Tag because the bonded Watch holds row 0.
        row(scan, 1).itemView.performClick();
        assertEquals(View.VISIBLE, scan.trackingPanel.getVisibility());
        assertEquals(View.GONE, scan.listPanel.getVisibility());
        assertEquals("Tag", text(scan.deviceNameText));
        assertEquals("1.00 m", text(scan.distanceText));
        assertEquals(context.getString(R.string.device_in_range), text(scan.statusText));

        // -55 dBm gives 10^(-14/20) ≈ 0.20 m, close enough to vibrate. -75 gives about 2.00 m, and
        // the vibration stops.
        scan.scanCallback.onScanResult(1, result(tag, -55));
        assertEquals("0.20 m", text(scan.distanceText));
        assertTrue(shadowOf(scan.vibrator).isVibrating());
        scan.scanCallback.onScanResult(1, result(tag, -75));
        assertFalse(shadowOf(scan.vibrator).isVibrating());

        // Switching to Watch, which has no reading, shows the no-signal text and leaves the
        // distance empty.
        row(scan, 0).itemView.performClick();
        assertEquals("Watch", text(scan.deviceNameText));
        assertEquals(context.getString(R.string.no_signal), text(scan.signalText));
        assertEquals("", text(scan.distanceText));
    }

    @Test
    public void backFabAndBackButtonReturnToTheListAndRescan() {
        BluetoothScanActivity scan = open();
        scan.scanCallback.onScanResult(1, result(tag, -69));
        row(scan, 1).itemView.performClick();
        // Back from the tracking panel returns to the list instead of finishing, clears the
        // selection and rescans. This leaves only the bonded device, so the count is 1.
        scan.onBackPressed();
        assertEquals(View.VISIBLE, scan.listPanel.getVisibility());
        assertFalse(scan.isDeviceSelected);
        assertEquals(1, scan.deviceAdapter.getItemCount());
        assertEquals(context.getString(R.string.scanning_devices), ShadowToast.getTextOfLatestToast());

        row(scan, 0).itemView.performClick();
        // The back button takes the same way back to the list as the back press.
        scan.backButton.performClick();
        assertEquals(View.GONE, scan.trackingPanel.getVisibility());
        // The toast is reset so that the next assertion proves the fab itself showed the scanning
        // toast.
        ShadowToast.reset();
        scan.fab.performClick();
        assertEquals(context.getString(R.string.scanning_devices), ShadowToast.getTextOfLatestToast());
        // A registered scan callback on the shadow LE scanner shows that a scan actually started.
        assertFalse(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        // With an interstitial loaded, back from the list does not finish at once; the finish
        // happens only once the looper runs the posted work.
        AdManager.interstitialAd = new FullScreenAd();
        scan.onBackPressed();
        assertFalse(scan.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
        BluetoothScanActivity other = open();
        // A newly opened screen's back press finishes without any looper idling.
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void adapterOffAsksToEnableThenReloads() {
        // Bluetooth is off and BLE scanning is not always available, so the fab must ask to enable
        // the adapter instead of scanning.
        shadowOf(adapter).setEnabled(false);
        shadowOf(adapter).setBleScanAlwaysAvailable(false);
        BluetoothScanActivity scan = open();
        scan.fab.performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(scan).getNextStartedActivityForResult().intent.getAction());
        // Request code 1 with a cancel only shows the turn-on toast. An OK result with the adapter
        // enabled reloads the list to the bonded device and starts a scan.
        scan.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(context.getString(R.string.turn_on_bluetooth), ShadowToast.getTextOfLatestToast());
        shadowOf(adapter).setEnabled(true);
        scan.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(1, scan.deviceAdapter.getItemCount());
        assertEquals(context.getString(R.string.scanning_devices), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    @Test
    public void pauseStopsScanningAndVibrationUntilResume() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("agreeBt", "agreed").commit();
        // The controller is kept so the test can drive pause and resume itself.
        ActivityController<BluetoothScanActivity> controller = Robolectric.buildActivity(BluetoothScanActivity.class).setup();
        BluetoothScanActivity scan = controller.get();
        shadowOf(scan.vibrator).setHasVibrator(true);
        // The first -50 reading adds Tag as row 1 and the second updates the tracking panel. -50
        // is about 0.11 m, close enough to vibrate.
        scan.scanCallback.onScanResult(1, result(tag, -50));
        row(scan, 1).itemView.performClick();
        scan.scanCallback.onScanResult(1, result(tag, -50));
        assertTrue(shadowOf(scan.vibrator).isVibrating());
        assertNotEquals(0, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().size());
        // Pausing both stops the vibration and unregisters every scan callback; resuming registers
        // a scan again.
        controller.pause();
        assertFalse(shadowOf(scan.vibrator).isVibrating());
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        controller.resume();
        assertFalse(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }
}
