package N2;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the connection to the Play Store's review service; requests run on its handler. */
public class k_2 {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Handler a() {
        return handler;
    }
}
