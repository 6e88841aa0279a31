// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): the GUI-controller side of the engine's info window controller (internal InfoWindowController), so that controller can be handed to IMapObjectFactory.newInfoWindow and to InfoWindow's container calls; forwards, draws nothing.
package com.kakao.vectormap;

import com.kakao.vectormap.internal.IGuiJsonableOptions;

/**
 * An info window controller seen as the IGuiController an InfoWindow is built over: the container
 * calls go to the info window calls of the same view and id.
 */
public interface IInfoWindowGuiController extends IGuiController {
    InfoWindow createInfoWindow(String guiId, IGuiJsonableOptions options);

    InfoWindow getInfoWindow(String infoWindowId);

    void updateInfoWindow(String guiId, String infoWindowId, InfoWindow infoWindow);

    void showInfoWindow(String guiId, String infoWindowId, InfoWindow infoWindow, boolean animated);

    void moveTo(String guiId, String infoWindowId, double x, double y);

    void moveOffset(String guiId, String infoWindowId, int offsetX, int offsetY);

    /** Only info window options make a container; the window is added shown or kept until shown. */
    @Override
    default GuiContainer create(String viewName, com.kakao.vectormap.IGuiJsonableOptions options, boolean visible, boolean animated) {
        if (!(options instanceof InfoWindowOptions)) {
            return null;
        }
        InfoWindow infoWindow = createInfoWindow(viewName, (InfoWindowOptions) options);
        if (infoWindow != null && visible) {
            showInfoWindow(viewName, infoWindow.getId(), infoWindow, animated);
        }
        return infoWindow;
    }

    @Override
    default void update(String viewName, GuiContainer guiContainer) {
        if (guiContainer instanceof InfoWindow) {
            updateInfoWindow(viewName, guiContainer.getId(), (InfoWindow) guiContainer);
        }
    }

    @Override
    default void show(String viewName, GuiContainer guiContainer, boolean animated) {
        if (guiContainer instanceof InfoWindow) {
            showInfoWindow(viewName, guiContainer.getId(), (InfoWindow) guiContainer, animated);
        }
    }

    /** A position in WTM x/y. */
    @Override
    default void move(String viewName, String id, double x, double y) {
        moveTo(viewName, id, x, y);
    }

    /** A screen offset (GuiContainer.moveOffset sends its int offset here). */
    @Override
    default void move(String viewName, String id, int offsetX, int offsetY) {
        moveOffset(viewName, id, offsetX, offsetY);
    }

    /** Info windows have no frames to run. */
    @Override
    default void start(String viewName, String id) {
    }

    @Override
    default void stop(String viewName, String id) {
    }

    @Override
    default void pause(String viewName, String id) {
    }

    /** Looks the window up by its id, as GuiController.getGui does. */
    @Override
    default GuiContainer getGui(String id) {
        return getInfoWindow(id);
    }
}
