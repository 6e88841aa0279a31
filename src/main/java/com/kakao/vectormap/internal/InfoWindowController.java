/*
 * Builds info windows, serializes each one's layout to a JSON string and passes it with the WTM
 * position and offsets to JNI methods keyed by the engine handle, a gui id and an info window id.
 * Windows added to the engine are remembered in guiMap, which decides whether a later show only
 * turns visibility on or adds the window first. The update, move, offset, animate, show, hide,
 * visibility-query and remove calls each check first that the engine is alive and throw otherwise.
 * onMapDestroy clears the builder and guiMap.
 */
package com.kakao.vectormap.internal;

import android.graphics.Point;

import com.kakao.vectormap.InfoWindow;
import com.kakao.vectormap.InfoWindowOptions;
import com.kakao.vectormap.PlainCoordinate;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * InfoWindow를 Native 레벨로 전달 처리해주는 컨트롤러
 */
final class InfoWindowController implements IInfoWindowController, MapDestroyable {

    /**
     * Prefix that createInfoWindow passes to getGuiId when it makes an id.
     */
    static final String INFO_WINDOW_ID_PREFIX = "gui_iw";
    /**
     * Static, so one counter is shared by every controller in the process and keeps counting
     * across map destroys.
     */
    private static int sGuiId = 200;

    /**
     * Supplies the object factory and the engine whose handle every native call takes.
     */
    private IMapInternalDelegate mapDelegate;

    /**
     * One builder reused by every getJsonString call; created in the constructor and cleared on
     * map destroy.
     */
    private GuiJsonBuilder builder;
    /**
     * Windows already added to the engine, keyed by info window id; showInfoWindow checks it to
     * choose between setVisible and addInfoWindow.
     */
    private Map<String, InfoWindow> guiMap;
    /**
     * One flag for the whole controller, not per window: show sets it, and hide and remove clear
     * it whichever window they target.
     */
    private boolean isVisible = false;

    InfoWindowController(IMapInternalDelegate mapDelegate) {
        this.mapDelegate = mapDelegate;
        guiMap = new HashMap<>();
        // GuiJsonBuilder construction can throw IOException; it is rethrown unchecked, so a
        // failure aborts building the controller.
        try {
            builder = new GuiJsonBuilder(mapDelegate);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public InfoWindow createInfoWindow(String guiId, IGuiJsonableOptions options) {
        // The factory receives this controller and a fresh id; if it returns null, nothing reaches
        // the engine and null is returned.
        InfoWindow ret = mapDelegate.getObjectFactory().newInfoWindow(this, guiId, getGuiId(INFO_WINDOW_ID_PREFIX), (InfoWindowOptions) options);
        if (ret != null) {
            String jsonString = getJsonString(ret);
            // With empty JSON the window is neither added to the engine nor recorded in guiMap,
            // yet it is still returned to the caller.
            if (VectorUtils.isNotEmpty(jsonString)) {
                int offsetTailHeight = ret.getTailOffset();
                PlainCoordinate wtm = ret.getPosition().getWTMCoord();
                // Added with visible and animated both false, so a created window stays hidden
                // until showInfoWindow.
                addInfoWindow(mapDelegate.getEngine().getHandle(), guiId, ret.getId(), jsonString, wtm.x, wtm.y, ret.getOffset().x, ret.getOffset().y, offsetTailHeight, false, false);
                guiMap.put(ret.getId(), ret);
            }
        }
        return ret;
    }

    @Override
    public String getGuiId(String typeString) {
        // Example: prefix gui_iw with the counter at 200 yields gui_iw200 and leaves the counter
        // at 201.
        return String.valueOf(typeString + sGuiId++);
    }

    @Override
    public void updateInfoWindow(String guiId, String infoWindowId, InfoWindow infoWindow) {
        // Thrown before any native call when the engine reports it is not alive.
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        // A null window or empty JSON makes the call a silent no-op; guiMap is never touched here,
        // so updating a window that was never added does not register it.
        if (infoWindow != null) {
            String jsonString = getJsonString(infoWindow);
            if (VectorUtils.isNotEmpty(jsonString)) {

                PlainCoordinate wtm = infoWindow.getPosition().getWTMCoord();
                // Visibility is sent as infoWindow.isShow() on every update, so each update
                // restates whether the window is shown.
                updateInfoWindow(mapDelegate.getEngine().getHandle(), guiId, infoWindowId, jsonString, wtm.x, wtm.y, infoWindow.getOffset().x, infoWindow.getOffset().y, infoWindow.getTailOffset(), infoWindow.isShow());
            }
        }
    }

    @Override
    public InfoWindow getInfoWindow(String infoWindowId) {
        // Only windows that went through an add path are found; others, including created ones
        // with empty JSON, give null.
        return guiMap.get(infoWindowId);
    }

    @Override
    public void moveTo(String guiId, String infoWindowId, double x, double y) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        // jumpAt places the window at x, y directly, whereas animateTo goes through moveAt with a
        // duration.
        jumpAt(mapDelegate.getEngine().getHandle(), guiId, infoWindowId, x, y);
    }

    @Override
    public void moveOffset(String guiId, String infoWindowId, int offsetX, int offsetY) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        // Only the engine side changes; the InfoWindow's own offset is not updated, so a later
        // updateInfoWindow sends whatever getOffset returns.
        setOffset(mapDelegate.getEngine().getHandle(), guiId, infoWindowId, offsetX, offsetY);
    }

    @Override
    public void animateTo(String guiId, String infoWindowId, double x, double y, boolean animated, int millis) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        moveAt(mapDelegate.getEngine().getHandle(), guiId, infoWindowId, x, y, animated, millis);
    }

    @Override
    public void showInfoWindow(String guiId, String infoWindowId, InfoWindow infoWindow, boolean animated) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        // A known id only turns visibility on; an unknown window is serialized and added visible,
        // with the same empty-JSON skip as createInfoWindow.
        if (guiMap.containsKey(infoWindowId)) {
            setVisible(mapDelegate.getEngine().getHandle(), guiId, infoWindowId, true, animated);
        } else {
            // The lookup above uses infoWindowId, while the add and the guiMap entry use
            // infoWindow.getId(); a later show finds the entry only under the latter.
            String jsonString = getJsonString(infoWindow);
            if (VectorUtils.isNotEmpty(jsonString)) {
                int offsetTailHeight = infoWindow.getTailOffset();
                PlainCoordinate wtm = infoWindow.getPosition().getWTMCoord();
                addInfoWindow(mapDelegate.getEngine().getHandle(), guiId, infoWindow.getId(), jsonString, wtm.x, wtm.y, infoWindow.getOffset().x, infoWindow.getOffset().y, offsetTailHeight, true, animated);
                guiMap.put(infoWindow.getId(), infoWindow);
            }
        }
        // Set even when the empty-JSON branch added nothing.
        isVisible = true;
    }

    @Override
    public void hide(String guiId, String infoWindowId) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        // Hiding skips guiMap, so the entry stays and a later show only turns visibility back on.
        setVisible(mapDelegate.getEngine().getHandle(), guiId, infoWindowId, false, false);
        isVisible = false;
    }

    @Override
    public boolean isVisible(String guiId, String infoWindowId) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        // Asks the engine about this one window instead of reading the controller-wide isVisible
        // field.
        return getVisible(mapDelegate.getEngine().getHandle(), guiId, infoWindowId);
    }

    @Override
    public void remove(String guiId, String infoWindowId) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        // The engine copy goes before the guiMap entry, so a later showInfoWindow for this window
        // adds it again.
        removeInfoWindow(mapDelegate.getEngine().getHandle(), guiId, infoWindowId);
        guiMap.remove(infoWindowId);
        isVisible = false;
    }

    /**
     * Writes one JSON object: template set to infowindow, then an optional main object holding the
     * main layout's fields plus the window offset, then an optional tail object holding the tail
     * view's fields with offsetX 0 and offsetY the tail offset. Example: offset (0, -10) and tail
     * offset 8 give main offsetX 0, offsetY -10 and tail offsetX 0, offsetY 8. With neither part
     * set only the template entry is written.
     */
    private String getJsonString(InfoWindow infoWindow) {
        try {
            final GuiJsonBuilder guiJsonBuilder = builder;
            // Must come first; the layout and tail write into the same builder's jsonWriter, so
            // the name, beginObject and endObject calls here bracket their output.
            guiJsonBuilder.begin();
            guiJsonBuilder.addValue("template", "infowindow");
            if (infoWindow.getMainLayout() != null) {
                guiJsonBuilder.jsonWriter.name("main");
                guiJsonBuilder.jsonWriter.beginObject();
                infoWindow.getMainLayout().toJson(guiJsonBuilder);
                guiJsonBuilder.addValue("offsetX", infoWindow.getOffset().x);
                guiJsonBuilder.addValue("offsetY", infoWindow.getOffset().y);
                guiJsonBuilder.jsonWriter.endObject();
            }
            if (infoWindow.getTailView() != null) {
                guiJsonBuilder.jsonWriter.name("tail");
                guiJsonBuilder.jsonWriter.beginObject();
                infoWindow.getTailView().toJson(guiJsonBuilder);
                guiJsonBuilder.addValue("offsetX", 0);
                guiJsonBuilder.addValue("offsetY", infoWindow.getTailOffset());
                guiJsonBuilder.jsonWriter.endObject();
            }
            final String ret = guiJsonBuilder.build();
            return ret;
        } catch (IOException e) {
            // A write failure surfaces as a RuntimeException, never as an empty string.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onMapDestroy() {
        // The static id counter is not reset, so ids keep rising after a destroy.
        builder.clear();
        guiMap.clear();
    }

    /**
     * InfoWindow Jni
     */
    native void addInfoWindow(
            final long engineHandle
            , final String guiId
            , final String infoWindowId
            , final String json
            , final double x, final double y
            , final int offsetX, final int offsetY
            , final int offsetTailHeight
            , final boolean visible
            , final boolean animated
    );

    /**
     * Shares its name with the public updateInfoWindow; the leading long engine handle separates
     * the overloads, and the public one calls this one.
     */
    native void updateInfoWindow(
            final long engineHandle
            , final String guiId
            , final String infoWindowId
            , final String json
            , final double x, final double y
            , final int offsetX, final int offsetY
            , final int offsetTailHeight
            , final boolean visible
    );

    native void removeInfoWindow(final long engineHandle,
                                 final String guiId,
                                 final String infoWindowId
    );

    native void jumpAt(final long engineHandle,
                       final String guiId,
                       final String infoWindowId,
                       final double x, final double y
    );

    native void moveAt(final long engineHandle,
                       final String guiId,
                       final String infoWindowId,
                       final double x, final double y,
                       final boolean animated,
                       final int duration
    );

    /**
     * Used by both showInfoWindow and hide; hide always passes animated false.
     */
    native void setVisible(final long engineHandle,
                           final String guiId,
                           final String infoWindowId,
                           final boolean visible,
                           final boolean animated
    );

    native void setOffset(long engineHandle,
                          final String guiId,
                          final String infoWIndowId,
                          final int offsetX, final int offsetY
    );


    native boolean getVisible(long handle, String guiId, String infoWindowId);
}
