// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package uf;

/** Told when the drive or the safety guidance asks the guidance screen to close. */
public interface GuidanceCloseListener {
    void DGuidanceManagerNeedTocloseGuideActivity();

    void SGuidanceManagerNeedTocloseGuideActivity();
}
