/*
 * Scans for nearby Wi-Fi and Bluetooth devices and lists them. For request code 1 with an OK
 * result, onActivityResult makes sure Wi-Fi is on, then calls startWifiScan,
 * startBluetoothDiscovery and showScanningState. The two ScanReceiver instances built in the
 * constructor are registered by those start methods, and the registered flags let onDestroy
 * unregister only what was registered. refreshDeviceList copies wifiResults and then
 * bluetoothResults into the FilterAdapter behind the list view, and seenDevices keeps repeated
 * entries out of those lists.
 */
package privero.spy_devices_detector.all_device_detector;

import ads.AdLoadTask;

import banner.BannerLoader;

import bluetooth.scan.FilterAdapter;
import bluetooth.scan.ScanReceiver;
import bluetooth.scan.ViewClickListener;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.activity.EdgeToEdge;

import androidx.activity.result.contract.ActivityResultContracts;

import callbacks.ResultHandler;

import com.airbnb.lottie.LottieAnimationView;


import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class WirelessDevicesDetectorActivity extends AppCompatActivity {

    public final ScanReceiver wifiReceiver, bluetoothReceiver;
    public LottieAnimationView scanAnimation;
    public TextView resultText, titleText;
    public BannerLoader adLoader;
    public AppCompatButton scanButton;
    public ListView resultsListView, deviceListView;
    public static final int INITIAL_VALUE=0;

    public String[] messages;

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * these flags are checked before unregistering.
     */
    public boolean wifiReceiverRegistered = false;
    public boolean bluetoothReceiverRegistered = false;
    public boolean isScanning = false;
    public FrameLayout adContainer;

    public WifiManager wifiManager;
    public ArrayList wifiResults;
    public BluetoothAdapter bluetoothAdapter;
    public ArrayList bluetoothResults;
    /**
     * Holds display strings already added, so a device found again in a later scan or pass is not
     * listed twice.
     */
    public HashSet seenDevices;
    public FilterAdapter deviceAdapter;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The request-code-1 branch and the request-code-0 check below are independent if
        // statements.
        if (requestCode == 1)
            if (resultCode == -1) {
                if (!wifiManager.isWifiEnabled()) {
                    // From API 29 the activity opens the internet connectivity settings panel
                    // under request code 0. On older versions it turns Wi-Fi on directly.
                    if (android.os.Build.VERSION.SDK_INT >= 29)
                        startActivityForResult(
                                new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY), 0);
                    else {
                        // This local variable shadows the field and is obtained from the activity
                        // context rather than the application context.
                        WifiManager wifiManager =
                                (WifiManager)
                                        getSystemService(Context.WIFI_SERVICE);
                        wifiManager.setWifiEnabled(true);
                    }
                    // Wi-Fi state is checked immediately. If it does not yet read enabled, for
                    // instance because the panel has only just opened, no scan starts here, and
                    // the request-code-0 branch takes over after the panel returns.
                    if (wifiManager.isWifiEnabled()) {
                        startWifiScan();
                        startBluetoothDiscovery();
                        showScanningState();
                    }
                } else {
                    startWifiScan();
                    startBluetoothDiscovery();
                    showScanningState();
                }
            } else Toast.makeText(getApplicationContext(), R.string.wifi_not_supported, Toast.LENGTH_SHORT).show();
        // Request code 0 is the Wi-Fi panel, which gives no result code of its own, so the scan
        // starts once Wi-Fi reports enabled.
        if (requestCode == 0 && wifiManager.isWifiEnabled()) {
            startWifiScan();
            startBluetoothDiscovery();
            showScanningState();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        setContentView(R.layout.wireless_devices_detactor_activity);

        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(R.id.main),
                (v, insets) -> {
                    Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                    return insets;
                });

        adContainer = findViewById(R.id.ad_container);
        adContainer.post(new AdLoadTask(this, 17));

        scanAnimation = findViewById(R.id.lottie);
        titleText = findViewById(R.id.title_text);
        messages = getResources().getStringArray(R.array.scan_message);
        scanButton = findViewById(R.id.scan_button);
        resultText = findViewById(R.id.status_text);

        resultsListView = findViewById(R.id.list_view);
        // Both fields refer to the same view, so showResultList reveals the list that
        // deviceAdapter fills.
        deviceListView = findViewById(R.id.list_view);

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiResults = new ArrayList<String>();

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothResults = new ArrayList<String>();

        seenDevices = new HashSet<String>();

        // The adapter is built with resource 0 and an empty list.
        deviceAdapter = new FilterAdapter(this , 0 , new ArrayList<>());
        // The adapter's inflater, context and lookup map are filled in here
        deviceAdapter.inflater = LayoutInflater.from(this);
        deviceAdapter.context = this;
        deviceAdapter.labels = new HashMap<>();
        deviceListView.setAdapter(deviceAdapter);

        scanButton.setOnClickListener(new ViewClickListener(this , 5));
    }

    @Override
    public final void onDestroy() {

        // Clears the results and the adapter, then unregisters receivers and cancels discovery
        // only where they are active. Finally it rewinds the animation.
        super.onDestroy();
        bluetoothResults.clear();
        wifiResults.clear();
        seenDevices.clear();
        deviceAdapter.clear();
        deviceAdapter.notifyDataSetChanged();

        if (wifiReceiverRegistered) {
            unregisterReceiver(wifiReceiver);
            wifiReceiverRegistered = false;
        }
        if (bluetoothReceiverRegistered) {
            unregisterReceiver(bluetoothReceiver);
            bluetoothReceiverRegistered = false;
        }
        if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering())
            bluetoothAdapter.cancelDiscovery();

        scanAnimation.cancelAnimation();
        scanAnimation.setProgress(0f);
    }

    public WirelessDevicesDetectorActivity() {
        // androidx requires result callbacks to be registered before the activity is created,
        // which calling it in the constructor satisfies.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultHandler(this, 8));
        // The receiver built with 0 is the one startWifiScan registers for scan results, and the
        // one built with 1 is registered for Bluetooth discovery actions.
        wifiReceiver = new ScanReceiver(this, 0);
        bluetoothReceiver = new ScanReceiver(this, 1);
    }

    /**
     * Starts discovery and registers the Bluetooth receiver for found-device and
     * discovery-finished broadcasts. It then adds bonded devices straight away and refreshes the
     * list.
     */
    public final void startBluetoothDiscovery() {
        // getDefaultAdapter returns null on devices without Bluetooth, and nothing is discovered.
        if (bluetoothAdapter == null) {
            Toast.makeText(getApplicationContext(), R.string.bt_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }
        bluetoothAdapter.startDiscovery();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(bluetoothReceiver, filter);
        bluetoothReceiverRegistered = true;

        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        // An empty bonded set skips the loop, but the list is still refreshed.
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                String deviceName = device.getName();
                if (deviceName != null) {
                    // For example, a paired device named Buds becomes "--btpaired Buds", and a
                    // later call finds that string in seenDevices and skips it.
                    String displayedDeviceName = "--btpaired " + deviceName;
                    if (!seenDevices.contains(displayedDeviceName)) {
                        seenDevices.add(displayedDeviceName);

                        bluetoothResults.add(displayedDeviceName);
                    }
                } else {
                    // When getName returns null, the hardware address is passed with the prefix to
                    // a plain string join instead.
                    String deviceHardwareAddress = device.getAddress();
                    String displayedDeviceAddress = "--btpaired" + deviceHardwareAddress;
                    if (!seenDevices.contains(displayedDeviceAddress)) {
                        seenDevices.add(displayedDeviceAddress);

                        bluetoothResults.add(displayedDeviceAddress);
                    }
                }
            }
        }
        refreshDeviceList();
    }

    public final void startWifiScan() {

        showScanningState();
        // The receiver is registered before startScan, so a results broadcast sent right after the
        // scan begins is not missed.
        registerReceiver(wifiReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        wifiReceiverRegistered = true;
        wifiManager.startScan();
    }

    public final void showScanningState(){

        scanAnimation.playAnimation();
        scanButton.setEnabled(false);
        scanButton.setVisibility(View.INVISIBLE);
        resultText.setText(R.string.status_scanning);
    }

    public final void refreshDeviceList(){

        // The adapter is rebuilt from scratch, Wi-Fi entries first, so it always mirrors the two
        // result lists in that order.
        deviceAdapter.clear();
        deviceAdapter.addAll(wifiResults);
        deviceAdapter.addAll(bluetoothResults);
        deviceAdapter.notifyDataSetChanged();
    }

    public final void showResultList(){

        // Only the list stays visible, while the status text, animation, button and title are
        // hidden.
        resultsListView.setVisibility(View.VISIBLE);
        resultText.setVisibility(View.INVISIBLE);
        scanAnimation.setVisibility(View.INVISIBLE);
        scanButton.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.INVISIBLE);
    }
}
