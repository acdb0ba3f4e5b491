/*
 * Offers a Wi-Fi and a Bluetooth button, each wired to a ChoiceClickListener. The two listeners
 * differ only in the integer passed, 0 or 1. When a result for request code 1 arrives, an OK
 * result opens BluetoothScanActivity, and any other result shows the not-supported toast.
 */
package privero.spy_devices_detector.all_device_detector;

import bluetooth.scan.ChoiceClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.activity.EdgeToEdge;

import androidx.appcompat.app.AppCompatActivity;

public class WirelessChoiceActivity extends AppCompatActivity {

  public AppCompatButton wifiButton, bluetoothButton;
  public Intent bluetoothIntent;
  public static final int INITIAL_CODE = 0;

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 1) {
      // -1 is the value of Activity.RESULT_OK. The created intent is also stored in
      // bluetoothIntent.
      if (resultCode == -1)
        startActivity(bluetoothIntent = new Intent(WirelessChoiceActivity.this, BluetoothScanActivity.class));
      else
        Toast.makeText(
                WirelessChoiceActivity.this, getString(R.string.bt_not_supported), Toast.LENGTH_SHORT)
            .show();
    }
  }


  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EdgeToEdge.enable(this);
    setContentView(R.layout.wireless_choice_layout);

    ViewCompat.setOnApplyWindowInsetsListener(
        findViewById(R.id.main),
        (v, insets) -> {
          Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
          v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
          return insets;
        });

    wifiButton = findViewById(R.id.wifi_button);
    bluetoothButton = findViewById(R.id.bluetooth_button);

    // The listener receives this activity, so it can act on it, for example by starting activities
    // for a result.
    wifiButton.setOnClickListener(new ChoiceClickListener(this, 0));

    bluetoothButton.setOnClickListener(new ChoiceClickListener(this, 1));
  }
}
