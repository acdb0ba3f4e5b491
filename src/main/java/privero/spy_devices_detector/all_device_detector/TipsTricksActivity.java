/*
 * Shows a tips screen drawn edge to edge. The root view is padded by the system bar insets, and an
 * ad-loading task is posted onto the ad container once the view's message queue runs it.
 */
package privero.spy_devices_detector.all_device_detector;

import ads.AdLoadTask;

import banner.BannerLoader;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.activity.EdgeToEdge;

import androidx.appcompat.app.AppCompatActivity;

public class TipsTricksActivity extends AppCompatActivity {
  public BannerLoader adLoader;
  public FrameLayout adContainer;
  public static final int INITIAL_STATE = 0;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EdgeToEdge.enable(this);
    setContentView(R.layout.tipstricksactivity);

    ViewCompat.setOnApplyWindowInsetsListener(
        findViewById(R.id.main),
        (v, insets) -> {
          Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
          // EdgeToEdge lets content extend under the bars, and this padding pulls it back out. The
          // insets are returned unconsumed, so child views still receive them.
          v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
          return insets;
        });

    adContainer = findViewById(R.id.ad_container);
    adContainer.post(new AdLoadTask(this, 16));
  }
}
