/*
 * Lists Bluetooth devices and tracks a chosen one. The list starts with the bonded devices, each
 * stored as a ScanRecord with -1, and a BLE scan reports to scanCallback. Back while tracking
 * shows the list panel again and restarts the scan; otherwise an interstitial ad is shown or the
 * activity closes. Every start and stop of the scan first checks the scanner, the callback and
 * that the adapter is on. A scan stopped in onPause starts again in onResume. A consent dialog
 * appears until a preference records agreement.
 */
package privero.spy_devices_detector.all_device_detector;

import androidx.activity.EdgeToEdge;

import ads.AdManager;

import callback.ActivityCallback;
import callbacks.InsetsListener;

import fullscreen.FullScreenAd;

import androidx.core.view.ViewCompat;

import bluetooth.scan.AdCallback;
import bluetooth.scan.BluetoothScanCallback;
import bluetooth.scan.DeviceAdapter;
import bluetooth.scan.DialogClickListener;
import screens.ScanButtonListener;
import bluetooth.scan.ScanRecord;

import vibration.VibrationHelper;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public class BluetoothScanActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE;
    public DeviceAdapter deviceAdapter;
    public RecyclerView deviceList;
    public BluetoothLeScanner bluetoothLeScanner = null;
    /**
     * The DeviceAdapter receives this same list as its devices, so each change here must be
     * followed by notifyDataSetChanged.
     */
    public final ArrayList scanRecords = new ArrayList();
    public BluetoothAdapter bluetoothAdapter = null;
    /**
     * onBackPressed reads this flag to choose between leaving tracking and leaving the screen,
     * then clears it together with selectedDevice.
     */
    public boolean isDeviceSelected = false;
    public BluetoothDevice selectedDevice = null;
    public View trackingPanel = null;
    public View listPanel = null;
    public MaterialButton backButton = null;
    public MaterialButton secondActionButton = null;
    public FloatingActionButton fab = null;
    public TextView statusText = null;
    public TextView distanceText = null;
    public ImageView signalIcon = null;
    public TextView signalText = null;
    public TextView deviceNameText = null;
    public LottieAnimationView animationView = null;
    /**
     * One callback instance serves every startScan and stopScan, which lets stopScan match the
     * scan it started.
     */
    public final BluetoothScanCallback scanCallback = new BluetoothScanCallback(this);
    public Vibrator vibrator = null;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Does nothing on hardware without a vibrator. On API 26 and above it plays the effect from
     * VibrationHelper, and below that a fixed 500 ms vibration. The vibrator must already be set,
     * which onCreate does.
     */
    public static void vibrate(BluetoothScanActivity activity) {
        if (activity.vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= 26) {
                activity.vibrator.vibrate(VibrationHelper.createEffect());
            } else {
                activity.vibrator.vibrate(500L);
            }
        }
    }

    /** Converts an RSSI value into an estimated distance, using -69 as the reference power. */
    public static double rssiToDistance(int rssi) {
        // For example, rssi -89 gives (-69 + 89) / 20 = 1 and an estimate of 10, and rssi -69
        // gives 10^0 = 1. Signals stronger than -69 give values below 1.
        return Math.pow(10.0, (-69 - rssi) / 20.0);
    }

    /**
     * Appends rather than replaces, so callers that refresh clear scanRecords first. Needs a
     * non-null bluetoothAdapter.
     */
    public final void loadBondedDevices() {
        Iterator<BluetoothDevice> it = this.bluetoothAdapter.getBondedDevices().iterator();
        while (it.hasNext()) {
            this.scanRecords.add(new ScanRecord(it.next(), -1));
        }
        this.deviceAdapter.notifyDataSetChanged();
    }

    public final void stopVibration() {
        if (this.vibrator.hasVibrator()) {
            this.vibrator.cancel();
        }
    }

    public final void startScan() {
        BluetoothLeScanner bluetoothLeScanner = this.bluetoothLeScanner;
        // State 12 is BluetoothAdapter.STATE_ON. If there is no scanner or the adapter is not on,
        // a toast is shown instead of scanning.
        if (bluetoothLeScanner == null || this.scanCallback == null || this.bluetoothAdapter.getState() != 12) {
            Toast.makeText(this, getResources().getString(2131820786), 0).show();
        } else {
            this.bluetoothLeScanner.startScan(this.scanCallback);
        }
    }

    /**
     * If Bluetooth is absent or off, it asks the user to enable it with request code 1, and
     * onActivityResult refreshes once that succeeds. Otherwise it rebuilds the list from bonded
     * devices and restarts the scan.
     */
    public final void resetScan() {
        BluetoothAdapter bluetoothAdapter = this.bluetoothAdapter;
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            BluetoothAdapter bluetoothAdapter2 = this.bluetoothAdapter;
            if (bluetoothAdapter2 == null || !bluetoothAdapter2.isEnabled()) {
                startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 1);
                return;
            }
            return;
        }
        this.scanRecords.clear();
        this.deviceAdapter.notifyDataSetChanged();
        loadBondedDevices();
        // getBluetoothLeScanner gives null while Bluetooth is off, so it is fetched again here.
        this.bluetoothLeScanner = this.bluetoothAdapter.getBluetoothLeScanner();
        BluetoothLeScanner bluetoothLeScanner = this.bluetoothLeScanner;
        // Stopping the scan tied to scanCallback first lets the following startScan register that
        // callback again.
        if (bluetoothLeScanner != null && this.scanCallback != null && this.bluetoothAdapter.getState() == 12) {
            this.bluetoothLeScanner.stopScan(this.scanCallback);
        }
        startScan();
        Toast.makeText(this, getResources().getString(2131820804), 0).show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            // -1 is RESULT_OK; any other result, including the user declining, only shows a toast.
            if (resultCode != -1) {
                Toast.makeText(this, getResources().getString(2131820786), 0).show();
                return;
            }
            // This is the same refresh as resetScan's enabled branch, with the scanner fetched now
            // that Bluetooth is on.
            this.scanRecords.clear();
            this.deviceAdapter.notifyDataSetChanged();
            loadBondedDevices();
            this.bluetoothLeScanner = this.bluetoothAdapter.getBluetoothLeScanner();
            BluetoothLeScanner bluetoothLeScanner = this.bluetoothLeScanner;
            if (bluetoothLeScanner != null && this.scanCallback != null && this.bluetoothAdapter.getState() == 12) {
                this.bluetoothLeScanner.stopScan(this.scanCallback);
            }
            startScan();
            Toast.makeText(this, getResources().getString(2131820804), 0).show();
        }
    }

    @Override
    public final void onBackPressed() {
        // Leaving tracking: the list is shown, the scan restarts, and selection and vibration are
        // cleared instead of closing the screen.
        if (this.isDeviceSelected) {
            this.listPanel.setVisibility(View.VISIBLE);
            this.trackingPanel.setVisibility(View.GONE);
            resetScan();
            this.distanceText.setText("N/A");
            this.isDeviceSelected = false;
            this.selectedDevice = null;
            stopVibration();
            return;
        }
        // If an interstitial is loaded it is shown, AdCallback is attached and the activity does
        // not finish here. Otherwise an ad load is requested and the activity finishes with no
        // transition animation.
        FullScreenAd fullScreenAd = AdManager.interstitialAd;
        if (fullScreenAd != null) {
            fullScreenAd.show(this);
            AdManager.interstitialAd.setCallback(new AdCallback(this, 0));
            return;
        }
        AdManager.loadAd(this);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        setContentView(2131492893);
        View rootView = findViewById(2131296590);
        InsetsListener insetsListener = new InsetsListener(4);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
        // The dialog appears on each creation until the agreeBt preference equals agreed. Because
        // it is not cancelable, back presses and outside taps do not close it.
        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("agreeBt", "not agreed").equals("agreed")) {
            View inflate = LayoutInflater.from(this).inflate(2131492932, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, 2131886370);
            builder.setView(inflate);
            AlertDialog create = builder.create();
            TextView textView = (TextView) inflate.findViewById(2131296474);
            ((TextView) inflate.findViewById(2131296360)).setOnClickListener(new DialogClickListener(this, create, 0));
            create.setCancelable(false);
            create.show();
        }
        this.animationView = (LottieAnimationView) findViewById(2131296556);
        RecyclerView recyclerView = (RecyclerView) findViewById(2131296716);
        this.deviceList = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares scanRecords by reference, so clear and loadBondedDevices act directly
        // on what the list shows.
        ArrayList arrayList = this.scanRecords;
        DeviceAdapter adapter = new DeviceAdapter();
        adapter.devices = arrayList;
        adapter.owner = new ActivityCallback(this);
        adapter.activity = this;
        this.deviceAdapter = adapter;
        this.deviceList.setAdapter(adapter);
        this.fab = (FloatingActionButton) findViewById(2131296717);
        this.backButton = (MaterialButton) findViewById(2131296379);
        this.statusText = (TextView) findViewById(2131296469);
        this.distanceText = (TextView) findViewById(2131296465);
        this.signalText = (TextView) findViewById(2131296470);
        this.deviceNameText = (TextView) findViewById(R.id.tracking_device_name);
        this.secondActionButton = (MaterialButton) findViewById(2131296471);
        this.signalIcon = (ImageView) findViewById(2131296793);
        this.listPanel = findViewById(2131296467);
        this.trackingPanel = findViewById(2131296463);
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        this.bluetoothAdapter = defaultAdapter;
        // getDefaultAdapter returns null on devices without Bluetooth, which have no scanner either.
        this.bluetoothLeScanner = defaultAdapter != null ? defaultAdapter.getBluetoothLeScanner() : null;
        this.vibrator = (Vibrator) getSystemService("vibrator");
        // Bonded devices load only when an adapter exists. startScan still runs and shows its
        // toast when there is no scanner, so a missing adapter is never dereferenced there.
        if (defaultAdapter != null) {
            loadBondedDevices();
        }
        startScan();
        // The fab and back button share ScanButtonListener, told apart by the indices 0 and 1.
        this.fab.setOnClickListener(new ScanButtonListener(this, 0));
        this.backButton.setOnClickListener(new ScanButtonListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BluetoothLeScanner bluetoothLeScanner = this.bluetoothLeScanner;
        // Stops the scan so no more results reach scanCallback after the activity is destroyed.
        if (bluetoothLeScanner != null && this.scanCallback != null && this.bluetoothAdapter.getState() == 12) {
            this.bluetoothLeScanner.stopScan(this.scanCallback);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Vibration and scanning stop whenever the screen leaves the foreground.
        stopVibration();
        BluetoothLeScanner bluetoothLeScanner = this.bluetoothLeScanner;
        if (bluetoothLeScanner == null || this.scanCallback == null || this.bluetoothAdapter.getState() != 12) {
            return;
        }
        this.bluetoothLeScanner.stopScan(this.scanCallback);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The scan that onPause stopped starts again. A running one is stopped first, as in
        // resetScan, since the first resume follows the scan that onCreate starts.
        BluetoothLeScanner bluetoothLeScanner = this.bluetoothLeScanner;
        if (bluetoothLeScanner != null && this.scanCallback != null && this.bluetoothAdapter.getState() == 12) {
            this.bluetoothLeScanner.stopScan(this.scanCallback);
            this.bluetoothLeScanner.startScan(this.scanCallback);
        }
    }
}
