/*
 * Turns the device torch on or off through the camera2 CameraManager. setFlashlight walks the
 * camera ids and switches the first one whose characteristics report a flash. Cameras without a
 * flash are skipped, and if none has one the call does nothing.
 */
package utils;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * Switches the camera flash used as torch.
 */
public class LedController {

    CameraManager cameraManager;

    public LedController(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * Turns the torch of the first camera that has a flash on or off.
     */
    public void setFlashlight(boolean on) {
        // A CameraAccessException from listing or switching ends the call without being rethrown.
        try {
            for (String cameraId : cameraManager.getCameraIdList()) {
                // Boolean.TRUE.equals treats a missing FLASH_INFO_AVAILABLE value as no flash
                // instead of failing on null.
                if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cameraManager.setTorchMode(cameraId, on);
                    // Returning here switches only the first flash camera, the same one for both
                    // on and off.
                    return;
                }
            }
        } catch (CameraAccessException e) {
        }
    }
}
