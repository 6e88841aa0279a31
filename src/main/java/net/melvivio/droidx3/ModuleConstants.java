/*
 * Holds two public, mutable strings that DroidXLibraryManager decodes once, when the class is
 * first initialized.
 */
package net.melvivio.droidx3;

import net.melvivio.droidx3.manager.library.DroidXLibraryManager;

public class ModuleConstants{
    public static String DroidXReleaseVersion = DroidXLibraryManager.decodeString("");
    public static String DroidXBuildVersion = DroidXLibraryManager.decodeString("");
}
