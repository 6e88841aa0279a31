/*
 * A listener for what the engine reports: its initialization status, the size of an update and its
 * outcome, scan progress by file path, the lists of scan and rooting results, and values passed on
 * as int arrays.
 */
package net.melvivio.droidx3.engine;

import java.util.List;

/** Receives what the security engine reports (implemented by droidx.service.ScanResultObserver). */
public interface EngineResultObserver {
    String getPackagename();

    void onInitializeComplete(int engineStatus);

    void onMeasureEngineUpdateFilesize(int engineCount, int totalFiles);

    void onProgressVirusScan(int current, int total, String path);

    /**
     * Takes the same three kinds of argument, in the same order, as
     * IEngineHelper.passExtraIntArrayValueToObserver.
     */
    void onReceiveExtraIntArrayValue(int requestId, String label, int[] values);

    void onRootingCheckComplete(List<RootingResult> results);

    void onRootingScanComplete(List<RootingResult> results);

    void onScanComplete(List<ScanResult> results);

    void onSingleScanComplete(ScanResult singleResult);

    void onUpdateComplete(int resultCode);

    void startEngineAction(int actionType);
}
