/*
 * Logs tag-prefixed, formatted messages at info level.
 */
package E1;

import android.util.Log;

import java.util.Locale;

/** Stand-in for the review library's logger. */
public class a_2 {
    public final String b;

    public a_2(String tag) {
        this.b = tag;
    }

    public static String d(String tag, String format, Object[] args) {
        return tag + " : " + String.format(Locale.US, format, args);
    }

    public void b(String format, Object[] args) {
        Log.i("PlayCore", d(b, format, args));
    }
}
