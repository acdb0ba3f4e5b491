/*
 * Shared click handler whose type selects both the host and the action: mute toggles on three
 * detection screens, intro paging, dialog dismissal, toolbar collapse, and the wireless screen's
 * scan button. After a scan the button shows results, behind an interstitial when AdManager holds
 * one. Otherwise it checks that Wi-Fi, Bluetooth and location are on before starting both scans,
 * and asks for whichever is off.
 */
package bluetooth.scan;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import ads.AdManager;

import androidx.appcompat.widget.Toolbar;

import privero.spy_devices_detector.all_device_detector.GraphDetectionActivity;
import privero.spy_devices_detector.all_device_detector.IntroActivity;
import privero.spy_devices_detector.all_device_detector.MeterDetectionActivity;
import privero.spy_devices_detector.all_device_detector.SensorValuesDetectionActivity;
import privero.spy_devices_detector.all_device_detector.WirelessDevicesDetectorActivity;

import listeners.CancelClickListener;

public final class ViewClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Host cast per type: GraphDetectionActivity for 0, IntroActivity for 1, AlertDialog for 2,
     * MeterDetectionActivity for 3, SensorValuesDetectionActivity for 4,
     * WirelessDevicesDetectorActivity for 5, Toolbar for 9. A mismatch throws ClassCastException;
     * any other type does nothing.
     */
    public final Object activity;
    public ViewClickListener(Object activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                GraphDetectionActivity graphActivity = ((GraphDetectionActivity)activity);
                // "keyformute" lives in the default preferences and is used by types 0, 3 and 4,
                // so the stored state is common to the three screens. It defaults to false, so the
                // first press stores true and sets the other background.
                if (!PreferenceManager.getDefaultSharedPreferences(graphActivity.getApplicationContext()).getBoolean("keyformute", false)) {
                    graphActivity.btnMute.setBackgroundResource(2131230970);
                    PreferenceManager.getDefaultSharedPreferences(graphActivity.getApplicationContext()).edit().putBoolean("keyformute", true).apply();
                } else {
                    graphActivity.btnMute.setBackgroundResource(2131230993);
                    PreferenceManager.getDefaultSharedPreferences(graphActivity.getApplicationContext()).edit().putBoolean("keyformute", false).apply();
                }
                break;
            case 1:
                IntroActivity introActivity = ((IntroActivity)activity);
                // Advances one page. Past the last layout it hands off to interstitialAd when
                // present, otherwise it completes onboarding directly. With 3 layouts, a press on
                // index 2 gives 3, which is not < 3.
                int item = introActivity.viewPager.getCurrentItem() + 1;
                if (item < introActivity.layoutIds.length) {
                    introActivity.viewPager.setCurrentItem(item);
                } else if (introActivity.interstitialAd != null) {
                    introActivity.interstitialAd.show(introActivity);
                } else {
                    introActivity.completeOnboarding();
                }
                break;
            case 2:
                ((AlertDialog)activity).dismiss();
                break;
            case 3:
                MeterDetectionActivity meterActivity = ((MeterDetectionActivity)activity);
                if (!PreferenceManager.getDefaultSharedPreferences(meterActivity.getApplicationContext()).getBoolean("keyformute", false)) {
                    meterActivity.muteButton.setBackgroundResource(2131230970);
                    PreferenceManager.getDefaultSharedPreferences(meterActivity.getApplicationContext()).edit().putBoolean("keyformute", true).apply();
                } else {
                    meterActivity.muteButton.setBackgroundResource(2131230993);
                    PreferenceManager.getDefaultSharedPreferences(meterActivity.getApplicationContext()).edit().putBoolean("keyformute", false).apply();
                }
                break;
            case 4:
                SensorValuesDetectionActivity sensorActivity = ((SensorValuesDetectionActivity)activity);
                if (!PreferenceManager.getDefaultSharedPreferences(sensorActivity.getApplicationContext()).getBoolean("keyformute", false)) {
                    sensorActivity.muteButton.setBackgroundResource(2131230970);
                    PreferenceManager.getDefaultSharedPreferences(sensorActivity.getApplicationContext()).edit().putBoolean("keyformute", true).apply();
                } else {
                    sensorActivity.muteButton.setBackgroundResource(2131230993);
                    PreferenceManager.getDefaultSharedPreferences(sensorActivity.getApplicationContext()).edit().putBoolean("keyformute", false).apply();
                }
                break;
            case 5:
                WirelessDevicesDetectorActivity detectorActivity = ((WirelessDevicesDetectorActivity)activity);
                // DeviceFilterTask sets isScanning to true when a filter run finishes, so after a
                // scan the button leads to results instead of a new scan.
                if(detectorActivity.isScanning ) {
                    if(AdManager.interstitialAd != null){
                        // The type 4 AdCallback shows the result list and loads a new ad once the
                        // ad reports back; without an ad, the same steps run here directly.
                        AdManager.interstitialAd.show(detectorActivity);
                        AdManager.interstitialAd.setCallback(new AdCallback(detectorActivity, 4));
                    }else{
                        detectorActivity.showResultList();
                        detectorActivity.overridePendingTransition(0, 0);
                        AdManager.loadAd(detectorActivity);
                    }
                }else {
                    // The four branches below cover every Wi-Fi and Bluetooth on/off combination
                    // with a non-null adapter, so the final else runs only when bluetoothAdapter
                    // is null.
                    if (detectorActivity.wifiManager.isWifiEnabled() && detectorActivity.bluetoothAdapter != null && detectorActivity.bluetoothAdapter.isEnabled()) {
                        LocationManager locationManager = (LocationManager) detectorActivity.getSystemService(Context.LOCATION_SERVICE);
                        // Either location provider is enough; with both off, a dialog is shown
                        // instead and no scan starts.
                        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            detectorActivity.startWifiScan();
                            detectorActivity.startBluetoothDiscovery();
                            detectorActivity.showScanningState();
                        } else {
                            new AlertDialog.Builder(detectorActivity)
                                    .setTitle(2131820626)
                                    .setMessage(2131820821)
                                    .setPositiveButton(2131820649, new DialogButtonListener(detectorActivity, 1))
                                    .setNegativeButton(2131820597, new CancelClickListener())
                                    .show();
                        }
                    } else if (detectorActivity.wifiManager.isWifiEnabled() && detectorActivity.bluetoothAdapter != null && !detectorActivity.bluetoothAdapter.isEnabled()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // No scan starts on this press; request code 1 identifies the reply in
                        // onActivityResult.
                        detectorActivity.startActivityForResult(enableBtIntent, 1);

                    } else if (!detectorActivity.wifiManager.isWifiEnabled() && detectorActivity.bluetoothAdapter != null && detectorActivity.bluetoothAdapter.isEnabled()) {
                        // On Android 10 (API 29) and later the internet connectivity settings
                        // panel opens with request code 0; earlier versions switch Wi-Fi on
                        // directly through WifiManager.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Intent panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                            detectorActivity.startActivityForResult(panelIntent, 0);

                        } else {
                            WifiManager wifiManager = (WifiManager) detectorActivity.getSystemService(Context.WIFI_SERVICE);
                            wifiManager.setWifiEnabled(true);
                        }

                    } else if (!detectorActivity.wifiManager.isWifiEnabled() && detectorActivity.bluetoothAdapter != null && !detectorActivity.bluetoothAdapter.isEnabled()) {
                        // With both radios off only Bluetooth is requested; Wi-Fi is handled on a
                        // later press, when the Wi-Fi-off branch above applies.
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        detectorActivity.startActivityForResult(enableBtIntent, 1);
                    } else {
                        // With no Bluetooth adapter only discovery is called, with no Wi-Fi scan
                        // and no scanning state shown.
                        detectorActivity.startBluetoothDiscovery();
                    }
                }


                break;
            case 9:
                Toolbar toolbar = ((Toolbar)activity);
                // Closes an expanded action view in the toolbar, returning it to its normal state.
                toolbar.collapseActionView();
                break;

        }
    }
}
