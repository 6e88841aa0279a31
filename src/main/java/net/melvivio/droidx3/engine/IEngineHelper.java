/*
 * Repeats most of IEngineLibraryHelper's actions as overloads whose first argument, pkg, names the
 * calling package, and adds the server pattern version, the state of the running action and a way
 * to pass int-array values on to observers.
 */
package net.melvivio.droidx3.engine;

import java.util.ArrayList;

/** The actions of the security engine helper that serves several calling packages. */
public interface IEngineHelper extends IEngineLibraryHelper {
    void passExtraIntArrayValueToObserver(int id, String info, int[] data);

    String getCurrentServerPatternVersion();

    int getStateCurrentRunningAction();

    void removeObserver(String pkg);

    boolean checkRooting(String pkg);

    boolean updateEngine(String pkg);

    boolean checkRootingEx(String pkg);

    boolean scanOneDirectory(String pkg, String path);

    void scanOnePackage(String pkg, String pkgName, boolean needPermission);

    void scanOneFile(String pkg, String file);

    boolean scanInstalledPackages(String pkg, boolean rescan);

    boolean scanAllFiles(String pkg);

    boolean scanDirectories(String pkg, ArrayList<String> list);
}
