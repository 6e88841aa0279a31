// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side interface the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap.internal;

import com.kakao.vectormap.InfoWindow;

/** Engine side of the info windows shown in a view's GUI. */
public interface IInfoWindowController {
    void updateInfoWindow(String guiId, String infoWindowId, InfoWindow infoWindow);

    void showInfoWindow(String guiId, String infoWindowId, InfoWindow infoWindow, boolean animated);
}
