// Stand-in for an outside crash-reporting kit's registry (sdk.kit.core.base.KitRegistry), which no registry serves.
// It keeps the kits it is given and reports nothing.
package sdk.kit.core.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class KitRegistry {
    private static final List<Object> kits = new ArrayList<Object>();

    private KitRegistry() {
    }

    public static void with(Context context, Object... newKits) {
        kits.addAll(Arrays.asList(newKits));
    }
}
