/*
 * Drives the wireless scan screens under Robolectric: the choice screen that opens Wi-Fi or
 * Bluetooth scanning, and the detector screen that checks location, Bluetooth and Wi-Fi before it
 * scans. Before each test, the setup grants the permissions, switches on both radios and both
 * location providers, clears the shared interstitial and runs background tasks inline. Each case
 * therefore starts scan-ready and switches off only what it checks. Findings arrive as system
 * broadcasts, and the main looper is idled to deliver them before the list, labels and colours are
 * checked.
 */
package privero.spy_devices_detector.all_device_detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import ads.AdManager;

import fullscreen.FullScreenAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WirelessScanTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * The test sets Wi-Fi state and scan results through this service's shadow, taken from the
     * same Robolectric application the activities run in.
     */
    private final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

    @Before
    public void radiosAndLocationOn() {
        // Android needs these permissions for Bluetooth discovery and for Wi-Fi scan results on
        // recent versions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT",
                "android.permission.BLUETOOTH_SCAN", "android.permission.ACCESS_FINE_LOCATION");
        shadowOf(adapter).setEnabled(true);
        wifi.setWifiEnabled(true);
        setLocation(true);
        // The interstitial field is static, so it is cleared here to keep an ad set by one test
        // out of the next; the findings test sets one and expects it to be null afterwards.
        AdManager.interstitialAd = null;
        // Without this, the paused AsyncTask shadow only queues background work; running it on the
        // calling thread lets the results appear after one looper idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * GPS and network providers are switched together, so location counts as wholly on or wholly
     * off.
     */
    private void setLocation(boolean on) {
        LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    /**
     * Runs the tasks posted to the main looper; queued broadcasts, dialog button clicks and posted
     * ad callbacks are delivered only after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started intent and returns its component class for an explicit intent, or its
     * action for an implicit one such as a settings screen; if nothing was started, the null
     * intent throws and the test fails.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    /**
     * Gives a device with this address the given name, as the detector sees it in a found
     * broadcast or in the bonded set.
     */
    private BluetoothDevice device(String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    @Test
    public void choiceOpensWifiOrBluetoothScreen() {
        WirelessChoiceActivity choice = Robolectric.buildActivity(WirelessChoiceActivity.class).setup().get();
        choice.wifiButton.performClick();
        assertEquals(WirelessDevicesDetectorActivity.class.getName(), started(choice));
        choice.bluetoothButton.performClick();
        assertEquals(BluetoothScanActivity.class.getName(), started(choice));

        // With Bluetooth off, the button asks to enable it with request code 1; an OK result then
        // opens the scan screen, while a cancelled result shows the not-supported toast.
        shadowOf(adapter).setEnabled(false);
        choice.bluetoothButton.performClick();
        assertEquals(1, shadowOf(choice).getNextStartedActivityForResult().requestCode);
        choice.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(BluetoothScanActivity.class.getName(), started(choice));
        choice.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(context.getString(R.string.bt_not_supported), ShadowToast.getTextOfLatestToast());

        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        // The toast is reset first, so the check can't pass on the toast from the cancelled
        // request.
        ShadowToast.reset();
        choice.bluetoothButton.performClick();
        assertEquals(context.getString(R.string.bt_not_supported), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanButtonStartsTheScanOrAsksForWhatIsOff() {
        WirelessDevicesDetectorActivity detector = Robolectric.buildActivity(WirelessDevicesDetectorActivity.class).setup().get();
        // With everything on, one click hides the button, shows the scanning status, starts
        // discovery and registers both receivers.
        detector.scanButton.performClick();
        assertEquals(View.INVISIBLE, detector.scanButton.getVisibility());
        assertEquals(context.getString(R.string.status_scanning), detector.resultText.getText().toString());
        assertTrue(adapter.isDiscovering());
        assertTrue(detector.wifiReceiverRegistered && detector.bluetoothReceiverRegistered);

        setLocation(false);
        WirelessDevicesDetectorActivity noLocation = Robolectric.buildActivity(WirelessDevicesDetectorActivity.class).setup().get();
        noLocation.scanButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.enable_location), shadowOf(dialog).getTitle().toString());
        // AlertDialog delivers button clicks through a handler message, so the settings intent
        // appears only after idle().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started(noLocation));
        // Location is restored so that each later case fails only on the radio it switches off.
        setLocation(true);

        shadowOf(adapter).setEnabled(false);
        WirelessDevicesDetectorActivity bluetoothOff = Robolectric.buildActivity(WirelessDevicesDetectorActivity.class).setup().get();
        bluetoothOff.scanButton.performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(bluetoothOff).getNextStartedActivityForResult().intent.getAction());
        shadowOf(adapter).setEnabled(true);
        // Bluetooth is switched back on before the OK result with code 1 arrives; the hidden
        // button shows that the scan went ahead.
        bluetoothOff.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(View.INVISIBLE, bluetoothOff.scanButton.getVisibility());

        wifi.setWifiEnabled(false);
        WirelessDevicesDetectorActivity wifiOff = Robolectric.buildActivity(WirelessDevicesDetectorActivity.class).setup().get();
        wifiOff.scanButton.performClick();
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, shadowOf(wifiOff).getNextStartedActivityForResult().intent.getAction());
        wifi.setWifiEnabled(true);
        // With Wi-Fi back on, even a cancelled result with code 0 leads to the scan.
        wifiOff.onActivityResult(0, Activity.RESULT_CANCELED, null);
        assertEquals(View.INVISIBLE, wifiOff.scanButton.getVisibility());

        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        WirelessDevicesDetectorActivity noBluetooth = Robolectric.buildActivity(WirelessDevicesDetectorActivity.class).setup().get();
        noBluetooth.scanButton.performClick();
        assertEquals(context.getString(R.string.bt_not_supported), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findingsAreListedOnceFilteredAndShown() {
        // One bonded device and two Wi-Fi results are set up before the activity starts, so they
        // are present when the scan runs.
        shadowOf(adapter).setBondedDevices(Set.of(device("00:00:00:00:00:01", "Watch")));
        shadowOf(wifi).setScanResults(List.of(ShadowScanResult.newInstance("HomeNet", "aa:aa:aa:aa:aa:01", "", -50, 2412),
                ShadowScanResult.newInstance("IPC-Camera", "aa:aa:aa:aa:aa:02", "", -60, 2412)));
        WirelessDevicesDetectorActivity detector = Robolectric.buildActivity(WirelessDevicesDetectorActivity.class).setup().get();
        detector.scanButton.performClick();
        context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Three found broadcasts; both SpyBug ones use address 00:00:00:00:00:02 and should yield
        // one row.
        for (String name : new String[]{"SpyBug", "Phone", "SpyBug"}) {
            context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, device(name.equals("Phone") ? "00:00:00:00:00:03" : "00:00:00:00:00:02", name)));
        }
        idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < detector.deviceAdapter.getCount(); i++) {
            rows.add(detector.deviceAdapter.getItem(i));
        }
        // Expected order: Wi-Fi names, then bonded devices prefixed with --btpaired, then
        // discovered devices, with the repeated SpyBug listed once.
        assertEquals(List.of("HomeNet", "IPC-Camera", "--btpaired Watch", "SpyBug", "Phone"), rows);

        // The end of discovery completes the scan: labels are set, the button reads show_results
        // and is visible again, and the result text turns red.
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        idle();
        String suspicious = context.getString(R.string.suspicious_device);
        // Row 1 (IPC-Camera) and row 3 (SpyBug) are marked suspicious, while row 0 (HomeNet) gets
        // an empty label.
        assertEquals(suspicious, ((TextView) detector.deviceAdapter.getView(1, null, detector.deviceListView).findViewById(R.id.label_text)).getText().toString());
        assertEquals("", ((TextView) detector.deviceAdapter.getView(0, null, detector.deviceListView).findViewById(R.id.label_text)).getText().toString());
        assertEquals(suspicious, detector.deviceAdapter.labels.get(3));
        assertEquals(context.getString(R.string.show_results), detector.scanButton.getText().toString());
        assertEquals(View.VISIBLE, detector.scanButton.getVisibility());
        assertEquals(Color.RED, detector.resultText.getCurrentTextColor());

        // The stub interstitial posts its shown and dismissed callbacks, so the title stays
        // visible until idle() delivers them; after that, the results list shows and the ad
        // reference is cleared.
        AdManager.interstitialAd = new FullScreenAd();
        detector.scanButton.performClick();
        assertEquals(View.VISIBLE, detector.titleText.getVisibility());
        idle();
        assertEquals(View.INVISIBLE, detector.titleText.getVisibility());
        assertEquals(View.VISIBLE, detector.resultsListView.getVisibility());
        assertNull(AdManager.interstitialAd);
    }

    @Test
    public void leavingUnregistersAndCancelsDiscovery() {
        ActivityController<WirelessDevicesDetectorActivity> controller = Robolectric.buildActivity(WirelessDevicesDetectorActivity.class).setup();
        controller.get().scanButton.performClick();
        // The count is taken after the click has registered both receivers, so destroying the
        // activity should remove exactly two of them and also cancel discovery.
        int registered = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        controller.pause().stop().destroy();
        assertEquals(registered - 2, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
        assertFalse(adapter.isDiscovering());
    }
}
