// Stand-in for an outside library's start-up call (net.sdk.lib.setup.LibraryInitializer), which no registry serves.
package net.sdk.lib.setup;

import android.content.Context;

public final class LibraryInitializer {
    private LibraryInitializer() {
    }

    public static void init(Context context) {
    }
}
