package camera.compat;

import quirk.QuirkRegistry;
import quirk.SurfaceSortQuirk;

import android.media.MediaCodec;

import androidx.annotation.NonNull;
import androidx.camera.core.Preview;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;

import java.util.Collections;
import java.util.List;

/**
 * Workaround for surface sorting for surface configuration.
 */
public class SurfaceSortWorkaround {
    private final boolean hasSurfaceSortQuirk;

    public SurfaceSortWorkaround() {
        hasSurfaceSortQuirk = QuirkRegistry.get(SurfaceSortQuirk.class) != null;
    }

    /**
     * Returns the priority for the surface being stored in different container class.
     */
    private int containerPriority(@NonNull DeferrableSurface surface) {
        // Preview gets 0, other containers get 1, and MediaCodec gets 2. An ascending sort puts
        // Preview first and MediaCodec last.
        if (surface.getContainerClass() == MediaCodec.class) {
            return 2;
        }
        if (surface.getContainerClass() == Preview.class) {
            return 0;
        }
        return 1;
    }

    /**
     * Returns the difference of the container priority between two surface configuration.
     */
    private int compareContainerPriority(SessionConfig.OutputConfig first, SessionConfig.OutputConfig second) {
        // Priorities are only 0 to 2, so the subtraction cannot overflow.
        return containerPriority(first.getSurface()) - containerPriority(second.getSurface());
    }

    /**
     * Sorts the surface configurations according to their surface container class
     */
    public void sort(@NonNull List<SessionConfig.OutputConfig> configs) {
        // Without the quirk, the list is left in its given order.
        if (!hasSurfaceSortQuirk) {
            return;
        }

        // The list is sorted in place, so it must be mutable. Collections.sort is stable, so
        // configs with equal priority keep their relative order.
        Collections.sort(configs, (first, second) -> compareContainerPriority(first, second));
    }
}
