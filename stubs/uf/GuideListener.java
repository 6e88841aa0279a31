// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package uf;

import i.f.a.b.b.RouteGuidanceManager;
import kg.SafetyGuideManager;
import lg.CarType;
import zf.GuideInfo;
import zf.GuideResult;

/** Told each update of the drive guidance, and its end. */
public interface GuideListener {
    void guideChanged(GuideInfo data, RouteGuidanceManager.GuidanceState guideSt);

    void guideFinished(GuideResult guideResult);

    /** One update of the safety guidance. */
    void guideChanged(CarType info, SafetyGuideManager.State state);
}
