/*
 * Extends HomeTopToolbarRoundBinding with a getter for supported resolutions as Size objects,
 * annotated non-null.
 */
package video.display;

import D.HomeTopToolbarRoundBinding;

import android.util.Size;

import androidx.annotation.NonNull;

import java.util.List;

public interface DisplayResolutions extends HomeTopToolbarRoundBinding {
    @NonNull
    List<Size> getSupportedResolutions();
}
