package j2;

import android.content.Context;

/**
 * Stand-in for the ad-consent SDK's entry point: no consent service here, every answer comes at
 * once from the state kept on this device.
 */
public class f_2 {

    public interface a_2 {
        void a(e_2 error);
    }

    public interface b_2 {
        void b(j2.b_2 form);
    }

    /**
     * Returns the consent information.
     */
    public static c_2 a(Context context) {
        return new c_2(context);
    }

    /**
     * Loads the consent form.
     */
    public static void b(Context context, b_2 onLoaded, a_2 onFailed) {
        onLoaded.b(new j2.b_2());
    }
}
