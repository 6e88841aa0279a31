// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.a.c;

import android.graphics.Point;

/** Section list actions. */
public interface SectionInfoListener {
    void sectionInfoView(Point point);

    void sectionInfoViewNeedToClose();
}
