// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.mobile.edit;

import android.graphics.Bitmap;
import com.quariro.mobile.camera.module.CameraUtilities;

public class ImgUtils {
    public static Bitmap getRotatedBitmap(Bitmap bitmap, int degrees) { return CameraUtilities.rotate(bitmap, degrees); }
}
