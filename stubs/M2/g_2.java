package M2;

import android.content.Context;
import android.content.pm.PackageManager;

import N2.k_2;

/**
 * Stand-in for the Play Store's review manager. The review service is not rebuilt: it can be
 * reached (a non-null connection) only where the Play Store package is installed.
 */
public class g_2 {
    public static final E1.a_2 c = new E1.a_2("ReviewService");
    public final k_2 a;
    public final String b;

    public g_2(Context context) {
        this.b = context.getPackageName();
        k_2 connection = null;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            connection = new k_2();
        } catch (PackageManager.NameNotFoundException e) {
            // No Play Store: no connection.
        }
        this.a = connection;
    }
}
