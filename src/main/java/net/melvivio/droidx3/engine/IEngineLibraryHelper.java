/*
 * Engine actions that take no caller package name, including registering and removing the
 * EngineResultObserver that receives the reports; scans range from one file, directory or package
 * up to all files or all installed packages.
 */
package net.melvivio.droidx3.engine;

import android.content.Context;

import java.util.ArrayList;

/** The actions a security engine helper offers. */
public interface IEngineLibraryHelper {
    boolean actionStop();

    boolean checkRooting();

    boolean checkRootingEx();

    String getCurrentLocalPatternVersion();

    boolean updateEngine();

    void registerObserver(Context context, EngineResultObserver observer);

    void removeObserver(EngineResultObserver observer);

    boolean scanAllFiles();

    boolean scanDirectories(ArrayList<String> directories);

    boolean scanInstalledPackages(boolean rescan);

    boolean scanOneDirectory(String directoryPath);

    void scanOneFile(String filePath);

    void scanOnePackage(String packageName, boolean needPermission);
}
