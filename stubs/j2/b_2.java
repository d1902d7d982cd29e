package j2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the consent form: showing it records consent as obtained and reports it dismissed.
 */
public class b_2 {

    public interface a_2 {
        void a(e_2 error);
    }

    static SharedPreferences state(Context context) {
        return context.getSharedPreferences("j2_consent", Context.MODE_PRIVATE);
    }

    /**
     * Shows the form; it is dismissed at once with consent given.
     */
    public void a(Activity activity, a_2 onDismissed) {
        state(activity).edit().putBoolean("obtained", true).apply();
        onDismissed.a(null);
    }
}
