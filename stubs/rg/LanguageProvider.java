// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package rg;

import java.util.Locale;

/** The language the guidance follows: the device language. */
public final class LanguageProvider {
    private LanguageProvider() {
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
