package sensor;

/**
 * Receives torch toggles.
 */
public interface LightListener {

    /**
     * Called with the new torch state: true for on.
     */
    void onToggle(boolean isOn);
}
