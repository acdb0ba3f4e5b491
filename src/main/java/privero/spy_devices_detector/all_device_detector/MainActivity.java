package privero.spy_devices_detector.all_device_detector;

import ads.AdLoadTask;

import F.j;

import callbacks.InsetsListener;

import M2.g_2;

import N2.k_2;


import listeners.AdsInitCallback;
import listeners.CancelClickListener;
import listeners.MenuClickListener;
import listeners.NoticeDialogListener;
import listeners.PermissionDialogListener;
import listeners.ReviewFlowListener;
import listeners.ThemeSwitchListener;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatButton;
import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import app.tasks.Task;
import app.tasks.TaskCompletionSource;

import banner.BannerLoader;


import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;

import m1.n_2;

import t1.D0_2;

/**
 * Main menu. It applies the saved theme, shows a one-time notice, gates the next screen behind
 * runtime permissions and asks for an in-app review every tenth resume.
 */
public class MainActivity extends AppCompatActivity {

    public Intent nextIntent;
    public static final int ZERO = 0;

    public AppCompatButton primaryButton, secondaryButton, tertiaryButton, quaternaryButton;
    public FrameLayout adContainer;
    public Switch themeSwitch;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences themePrefs;
    public BannerLoader adLoader;

    // Opens the next screen once location (and on Android 12+ Bluetooth) permissions are granted
    public static void startWithPermissions(MainActivity activity) {
        // Both location permissions are checked before the Bluetooth ones. nextIntent must already
        // be assigned when this runs. Request codes 1001 and 1002 route the answers to
        // onRequestPermissionsResult.
        if (activity.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                && activity.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from Android 12
            // (API 31). Older releases go straight on once location is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (activity.checkSelfPermission("android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED
                        && activity.checkSelfPermission("android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) {
                    activity.startActivity(activity.nextIntent);
                } else {
                    activity.requestPermissions(new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}, 1002);
                }
            } else {
                activity.startActivity(activity.nextIntent);
            }
        } else {
            activity.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 1001);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themePrefs = getSharedPreferences("ThemePrefs", MODE_PRIVATE);
        boolean isDarkMode = themePrefs.getBoolean("isNightMode", false);
        // The night mode is set before the layout is inflated, so the first inflation already uses
        // the saved theme.
        if (isDarkMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            // Day Mode ko active karein
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }


        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);

        View rootView = findViewById(R.id.main);

// Apply system bar insets
        InsetsListener insetsListener = new InsetsListener(7);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

        SharedPreferences prefs = getSharedPreferences("first_time_pref", MODE_PRIVATE);
        // A missing key reads as true, so a fresh install sees the notice. This method only reads
        // the flag and never clears it.
        boolean isFirstTime = prefs.getBoolean("is_first_time", true);

        if (isFirstTime) {
            // Dialog create karein
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Important");
            builder.setIcon(R.drawable.warn_svg);
            builder.setMessage("This app helps users scan for hidden electronic devices using the phone’s available sensors and detection techniques. It serves as a support tool, and its accuracy may vary depending on factors such as device capabilities and the surrounding environment. Manual inspection is also recommended to verify any detection.");


            // Not cancelable, so back or an outside tap cannot dismiss it. Only the positive
            // button closes it.
            builder.setCancelable(false);

            builder.setPositiveButton("I Understand", new NoticeDialogListener(this, 0));

            builder.show();
        }

        // This editor writes to ThemePrefs, the same file "isNightMode" was read from above.
        prefsEditor = themePrefs.edit();

        MobileAds.a(this, new AdsInitCallback(1));

        // Pass the ArrayList to setTestDeviceIds
        Object obj = "ABCDEF012345";


        List list = java.util.Collections.singletonList(obj);

        // Naya RequestConfiguration banayein
        ArrayList<Object> arrayList = new ArrayList<>();

        // Pehle se maujood list ko clear karein (optional, agar aap purane test devices ko nahi chahte)
        arrayList.clear();

        // Nayi list se naye test device IDs add karein
        if (list != null) {
            arrayList.addAll(list);
        }

        // Final RequestConfiguration banayein aur set karein, isse test ads hamesha aate hain
        n_2 testDeviceId = new n_2(arrayList);


        D0_2 requestConfiguration = D0_2.e();
        Object lock = requestConfiguration.e;
        synchronized (lock) {
            n_2 requestConfigurationInstance = requestConfiguration.g;
            requestConfiguration.g = testDeviceId;
            if (requestConfiguration.f != null) {
                Objects.requireNonNull(requestConfigurationInstance);
            }
        }

        adContainer = findViewById(R.id.adContainer);
// Ad view ko layout mein add karne ke liye kaafi wait karein
        adContainer.post(new AdLoadTask(this,12));
        primaryButton = findViewById(R.id.primaryButton);
        secondaryButton = findViewById(R.id.secondaryButton);
        tertiaryButton = findViewById(R.id.tertiaryButton);
        quaternaryButton = findViewById(R.id.quaternaryButton);

        // Set click listeners
        primaryButton.setOnClickListener(new MenuClickListener(this,1));
        secondaryButton.setOnClickListener(new MenuClickListener(this,2));
        tertiaryButton.setOnClickListener(new MenuClickListener(this,3));
        quaternaryButton.setOnClickListener(new MenuClickListener(this,4));


        // Find the switch by its ID
        // Find the switch by its ID and store it in your member variable
        themeSwitch = findViewById(R.id.theme_switch);

// Set the initial state of the switch to match the current theme
        themeSwitch.setChecked(isDarkMode);

// Set the listener to react to toggle changes
        themeSwitch.setOnCheckedChangeListener(new ThemeSwitchListener(this, 0));
    }



    @Override
    public final void onResume() {
        super.onResume();

        // The count grows on every resume, not only on cold launches, as long as "ratingisgiven"
        // is false.
        SharedPreferences sharedPreferences = getSharedPreferences("app_prefs", MODE_PRIVATE);

        // Rating status check karein
        boolean isRatingGiven = sharedPreferences.getBoolean("ratingisgiven", false);

        // Agar rating nahi di gayi hai toh launch count badhayein
        if (!isRatingGiven) {
            // Count ko badhayein aur save karein
            int launchCount = sharedPreferences.getInt("launch_count1", 0);
            launchCount++;
            sharedPreferences.edit().putInt("launch_count1", launchCount).apply();
        }

            int currentLaunchCount = sharedPreferences.getInt("launch_count1", 0);
            // The check runs on the stored value even once a rating is given. Example: starting
            // from 0, the tenth resume reaches 10, the review flow is requested and the count
            // returns to 0.
            if (currentLaunchCount >= 10) {
                Context context = getApplicationContext();
                if (context == null) {
                    context = this;
                }


                Context finalContext = context;

                // Get Task<ReviewInfo> object
                g_2 reviewManager = new g_2(finalContext);

                j reviewFactory = new j(reviewManager);

                g_2 reviewClient = (g_2) reviewFactory.o;
                E1.a_2 logger = g_2.c;
                logger.b("requestInAppReview (%s)", new Object[]{reviewClient.b});
                k_2 serviceConnection = reviewClient.a;
                Task reviewTask;
                // Both branches produce a task, and both reach the listener attached below. The
                // null case yields a task already failed with code -1.
                if (serviceConnection == null) {
                    // Play Store is unavailable, so the task fails with error code -1
                    if (Log.isLoggable("PlayCore", Log.ERROR)) {
                        Log.e("PlayCore", E1.a_2.d(logger.b,
                                "Play Store app is either not installed or not the official version", new Object[0]));
                    }
                    Integer errorCode = -1;
                    HashMap errorMessages = O2.a_2.a;
                    // The message part is empty when the code has no entry in the error map.
                    String message = String.format(Locale.getDefault(), "Review Error(%d): %s", errorCode,
                            !errorMessages.containsKey(errorCode) ? ""
                            : (String) errorMessages.get(errorCode)
                            + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                            + (String) O2.a_2.b.get(errorCode) + ")");
                    Status status = new Status(-1, message, null);
                    M2.a_2 reviewError = new M2.a_2(status);
                    reviewTask = new Task();
                    reviewTask.setException(reviewError);
                } else {
                    TaskCompletionSource completionSource = new TaskCompletionSource();
                    M2.e_2 reviewRequest = new M2.e_2(reviewClient, completionSource, completionSource);
                    N2.h_2 requestRunnable = new N2.h_2(serviceConnection, completionSource, completionSource, reviewRequest);
                    // The request runs on the connection's handler. Its result arrives through the
                    // completion source's task.
                    serviceConnection.a().post(requestRunnable);
                    reviewTask = completionSource.task;
                }
                reviewTask.addOnCompleteListener(new ReviewFlowListener(this, reviewFactory));





            // Launch count ko wapas 0 par reset karein taaki problem mein na pade
            sharedPreferences.edit().putInt("launch_count1", 0).apply();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back moves the whole task to the background instead of finishing, so this activity stays
        // alive.
        moveTaskToBack(true);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);



        // Only the first result decides the branch. That is ACCESS_FINE_LOCATION in the order
        // startWithPermissions requests them; the coarse result is not read.
        if (requestCode == 1001) { // Ye location ka request code hai
            if (grantResults.length > 0 && grantResults[ZERO] == PackageManager.PERMISSION_GRANTED) {
                // Agar location permission grant hai
                locationGranted = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Only BLUETOOTH_SCAN is checked here, but both Bluetooth permissions are
                    // requested again.
                    if (checkSelfPermission("android.permission.BLUETOOTH_SCAN") != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}, 1002); // Yahan naya request code hai
                    } else {
                        // nextIntent is reassigned so the 1002 handler later starts the same
                        // screen.
                        nextIntent = new Intent(this, WirelessChoiceActivity.class);
                        startActivity(nextIntent);

                    }
                } else {
                    nextIntent = new Intent(this, WirelessChoiceActivity.class);
                    startActivity(nextIntent);

                }
            } else {
                if (shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
                    // Agar user ne denied kiya hai, lekin "don't ask again" nahi dabaya.
                    // Aap ek custom message dikha sakte hain aur dobara request kar sakte hain.
                    Toast.makeText(this, 2131820651, Toast.LENGTH_LONG).show();

                } else {
                    // Agar user ne "don't ask again" par tick kiya hai ya kuch bhi option select nahi kiya
                    // Iska matlab user ne permanently deny kar diya hai.
                    // Isse aap dialog box dikhakar settings par bhej sakte hain.
                    new AlertDialog.Builder(this)
                            .setTitle(2131820784)
                            .setMessage(2131820650)
                            .setPositiveButton(2131820807, new PermissionDialogListener(this, 1))
                            .setNegativeButton(2131820597, new CancelClickListener(0))
                            .show();

                }
                // This short toast shows after whichever branch above ran.
                Toast.makeText(this, 2131820648, Toast.LENGTH_SHORT).show();
            }
        }

        // This is a separate if. The codes differ, so only one of the two blocks runs per result.
        if (requestCode == 1002) { // Ye Bluetooth permissions ka request code hai
            if (grantResults.length > 0 && grantResults[ZERO] == PackageManager.PERMISSION_GRANTED) {
                // Bluetooth permissions sahi hain
                if (locationGranted) {
                    // Agar location bhi grant hai toh scan karein
                    startActivity(nextIntent);

                } else {
                    // Agar location abhi bhi nahi hai, toh request karein
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1001);
                }
            } else {
                if (shouldShowRequestPermissionRationale("android.permission.BLUETOOTH_SCAN")) {
                    Toast.makeText(this, 2131820589, Toast.LENGTH_LONG).show();
                } else {
                    // Don't ask again was ticked or permission permanently denied
                    new AlertDialog.Builder(this)
                            .setTitle(2131820784)
                            .setMessage(2131820636)
                            .setPositiveButton(2131820777, new PermissionDialogListener(this, 0))
                            .setNegativeButton(2131820647, new CancelClickListener(1))
                            .show();
                }
                Toast.makeText(this, 2131820581, Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Set only by the 1001 handler and never cleared. It starts false again whenever the activity
     * is recreated.
     */
    public boolean locationGranted = false;
}
