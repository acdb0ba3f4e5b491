package F;

import android.app.Activity;
import android.os.Bundle;

import M2.g_2;

/**
 * Stand-in for the Play Store's review flow. The review screen belongs to the Play Store, which is
 * not rebuilt, so launching it only logs.
 */
public class j {
    public final Object o;

    public j(g_2 manager) {
        this.o = manager;
    }

    public void a(Activity activity, Bundle reviewInfo) {
        g_2.c.b("launchReviewFlow (%s)", new Object[]{reviewInfo.getString("package_name")});
    }
}
