package camera.compat;

import quirk.CameraOptionChecker;
import quirk.QuirkRegistry;

import android.graphics.ImageFormat;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.CaptureConfig;

/**
 * Workaround for ORIENTATION when saving to JPEG.
 */
public class ExifRotationWorkaround {
    /**
     * If support for {@link CaptureConfig#OPTION_ROTATION} is device-specific,
     * trust the checker for this value. If the checker is not available,
     * assume it's supported.
     */
    public boolean isRotationOptionSupported() {
        CameraOptionChecker checker = QuirkRegistry.get(CameraOptionChecker.class);
        // A missing checker counts as supported. Only a registered checker can turn the rotation
        // option off.
        return checker == null || checker.isSupported(CaptureConfig.OPTION_ROTATION);
    }

    /**
     * Returns whether the EXIF orientation should be used: the rotation option is
     * supported and the image is in JPEG format.
     */
    public boolean shouldUseExifOrientation(@NonNull ImageProxy image) {
        // Non-JPEG images always give false. The quirk lookup repeats on every call.
        return isRotationOptionSupported()
                && image.getFormat() == ImageFormat.JPEG;
    }
}
