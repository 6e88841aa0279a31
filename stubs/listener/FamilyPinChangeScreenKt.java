// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package listener;

/** Told how the blackbox camera and its recording go. */
public interface FamilyPinChangeScreenKt {
    void onOpenCamera();

    void onCameraChange();

    void onCameraDestroy();

    void onRecordStart();

    void onRecordStop();

    void onRecordError();

    void onNoSpaceAvailable();
}
