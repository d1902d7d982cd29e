/*
 * Wires the activity's torch button to a toggle. The constructor registers this object as the
 * button's click listener; each click flips isOn and forwards the new state to the listener given
 * to setLightListener. isOn starts false, so the first tap reports true.
 */
package sensor;

import android.app.Activity;
import android.view.View;

import com.belrazo.torchvault.R;

/**
 * Reports torch toggles: each tap on the torch button flips the on/off state and reports it.
 */
public class LightSensorHelper implements View.OnClickListener {

    LightListener lightListener;

    /**
     * Current torch state as last reported.
     */
    boolean isOn;

    public LightSensorHelper(Activity activity) {
        // The activity's content must already hold the torch button, or findViewById returns null
        // and this line throws.
        activity.findViewById(R.id.torchButton).setOnClickListener(this);
    }

    /**
     * Sets the listener that receives the toggles.
     */
    public void setLightListener(LightListener lightListener) {
        this.lightListener = lightListener;
    }

    /**
     * Flips the torch state and reports it.
     */
    @Override
    public void onClick(View view) {
        isOn = !isOn;
        // Clicks before a listener is set still flip the state but go unreported.
        if (lightListener != null) {
            lightListener.onToggle(isOn);
        }
    }
}
