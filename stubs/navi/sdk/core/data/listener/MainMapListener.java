// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.data.listener;

import android.graphics.Rect;
import java.util.ArrayList;

/** Told what the user does with the pins of the main map (select, edit, delete). */
public interface MainMapListener {
    void longTouchEvent();

    void mainMapDoubleTab();

    void mainMapEditMode(boolean editMode);

    void mainMapPointDeleteEnable(boolean enable);

    void mainMapPointDeleteList(ArrayList<?> list, Rect rect);

    void mainMapPointNonSelect();

    void mainMapPointSelect(Object pin);

    void mainMapPointSelectAfter(Object pin);

    void mainMapPointSelectList(ArrayList<?> list, Rect rect);
}
