/*
 * Shows a four-page onboarding pager, but only while "IsFirstTimeLaunch" in the "welcome"
 * preferences is unset or true; otherwise it opens Splash and finishes at once, with no
 * transition. On the first-launch path it lays the window out fullscreen and starts a full-screen
 * ad load with AdLoadListener. It then fills the pager through IntroPagerAdapter and attaches a
 * page-change listener, a global-layout listener on the dots row and a click listener on the next
 * button. completeOnboarding depends on the editor that onCreate stores in prefsHolder.
 */
package privero.spy_devices_detector.all_device_detector;

import C1.e_2;

import callbacks.PageChangeListener;

import prefs.PrefsEditorHolder;

import listeners.LayoutListener;
import listeners.IntroPagerAdapter;
import bluetooth.scan.AdLoadListener;
import bluetooth.scan.ViewClickListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import m1.f;

import fullscreen.FullScreenAd;

public class IntroActivity extends AppCompatActivity {

    public PrefsEditorHolder prefsHolder;
    public FullScreenAd interstitialAd;

    public final PageChangeListener pageChangeListener = new PageChangeListener(this, 2);

    public ViewPager2 viewPager;
    public int[] layoutIds;
    public LinearLayout dotsLayout;
    public TextView[] dots;
    public Button nextButton;

    // Rebuilds one bullet per page and highlights the current page
    public static void addBottomDots(IntroActivity activity, int currentPage) {
        // The array is sized from layoutIds, so layoutIds must be set before the first call, and
        // currentPage must lie in 0 to length - 1. With the four layouts, page 2 leaves three gray
        // bullets and a white third one.
        activity.dots = new TextView[activity.layoutIds.length];
        // Old bullets are removed first, so repeated calls replace the row instead of appending to
        // it.
        activity.dotsLayout.removeAllViews();
        for (int i = 0; i < activity.dots.length; i++) {
            activity.dots[i] = new TextView(activity);
            activity.dots[i].setText(Html.fromHtml("&#8226;"));
            activity.dots[i].setTextSize(35f);
            activity.dots[i].setTextColor(activity.getResources().getColor(android.R.color.darker_gray));
            activity.dotsLayout.addView(activity.dots[i]);
        }
        // Guards the highlight step when there are no pages.
        if (activity.dots.length > 0) {
            activity.dots[currentPage].setTextColor(activity.getResources().getColor(android.R.color.white));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PrefsEditorHolder h = new PrefsEditorHolder(9, false);

        SharedPreferences prefs = getSharedPreferences("welcome", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The editor is kept in prefsHolder.value so that completeOnboarding can later cast it
        // back and write the flag.
        h.value = editor;
        this.prefsHolder = h;
        // The default is true, so an install with no stored key takes the intro path.
        if (!prefs.getBoolean("IsFirstTimeLaunch", true)) {
            startActivity(new Intent(this, Splash.class));
            overridePendingTransition(0, 0);
            finish();
            return;
        }

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.activity_intro);

        e_2 params = new e_2(15);
        f request = new f(params);

        FullScreenAd.load(
            this,
            getResources().getString(R.string.app_id),
            request,
            new AdLoadListener(this)
        );


        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        nextButton = findViewById(R.id.next_button);

        // The order here is the page order, and the length sets how many bullets addBottomDots
        // draws.
        layoutIds = new int[]{
                R.layout.intro1,
                R.layout.intro2,
                R.layout.intro3,
                R.layout.intro4
        };

        dotsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 0));

        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(Color.TRANSPARENT);

        IntroPagerAdapter adapter = new IntroPagerAdapter(this);
        viewPager.setAdapter(adapter);

        // Register the page change callback with the pager
        viewPager.registerOnPageChangeCallback(pageChangeListener);

        nextButton.setOnClickListener(new ViewClickListener(this, 1));
    }

    /**
     * commit writes synchronously, so the flag is stored as false before finish. On the next
     * start, onCreate takes the forwarding branch instead.
     */
    public final void completeOnboarding() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(0,0);
        PrefsEditorHolder holder = prefsHolder;
        SharedPreferences.Editor editor = (SharedPreferences.Editor) holder.value;
        editor.putBoolean("IsFirstTimeLaunch", false);
        editor.commit();
        finish();
    }
}
