package j2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the consent information: consent is required (2) until the form has been shown,
 * then obtained (3).
 */
public class c_2 {

    public interface a_2 {
        void a(e_2 error);
    }

    public interface b_2 {
        void a();
    }

    SharedPreferences state;

    c_2(Context context) {
        state = j2.b_2.state(context);
    }

    /**
     * Requests a consent information update; it answers at once.
     */
    public void b(Activity activity, d_2 params, b_2 onUpdated, a_2 onFailed) {
        onUpdated.a();
    }

    /**
     * Whether a consent form is available.
     */
    public boolean a() {
        return true;
    }

    /**
     * The consent status: 2 required, 3 obtained.
     */
    public int c() {
        return state.getBoolean("obtained", false) ? 3 : 2;
    }
}
