// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side interface the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap.internal;

import com.kakao.vectormap.IInfoWindowGuiController;
import com.kakao.vectormap.InfoWindow;

/**
 * Engine side of the info windows shown in a view's GUI. It is also the GUI controller the
 * windows are built over (InfoWindow casts its controller both ways).
 */
public interface IInfoWindowController extends IInfoWindowGuiController {
    InfoWindow createInfoWindow(String guiId, IGuiJsonableOptions options);

    String getGuiId(String typeString);

    void updateInfoWindow(String guiId, String infoWindowId, InfoWindow infoWindow);

    InfoWindow getInfoWindow(String infoWindowId);

    void moveTo(String guiId, String infoWindowId, double x, double y);

    void moveOffset(String guiId, String infoWindowId, int offsetX, int offsetY);

    void animateTo(String guiId, String infoWindowId, double x, double y, boolean animated, int millis);

    void showInfoWindow(String guiId, String infoWindowId, InfoWindow infoWindow, boolean animated);

    void hide(String guiId, String infoWindowId);

    boolean isVisible(String guiId, String infoWindowId);

    void remove(String guiId, String infoWindowId);
}
