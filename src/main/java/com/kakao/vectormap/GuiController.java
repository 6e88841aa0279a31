/*
 * Creates and drives GUI overlays (info windows and frame animations) in the native engine for a
 * named map view, and keeps a registry of the containers it created, keyed by id. Each public
 * operation first checks that the mediator is initialized and throws if it is not. It then calls a
 * native method with the mediator's engine handle. Containers are turned into JSON by the shared
 * GuiJsonBuilder before the native create call. onMapDestroy releases the builder and the
 * registry.
 */
package com.kakao.vectormap;

import com.kakao.vectormap.internal.MapDestroyable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class GuiController implements IGuiController, MapDestroyable {

    /**
     * These prefixes are joined with the shared counter in getGuiId to form container ids.
     */
    final static String INFO_WINDOW_ID_PREFIX = "gui_iw";
    final static String ANIM_IMAGE_ID_PREFIX = "gui_ani";

    private IMediator mediator;
    private Map<String,GuiContainer> guiMap;
    private GuiJsonBuilder builder;
    /**
     * One counter serves both prefixes, so ids never repeat across kinds: the first info window
     * gets "gui_iw2000", and an animation created next gets "gui_ani2001".
     */
    private int guiId = 2000;

    GuiController(IMediator mediator) {
        this.mediator = mediator;
        guiMap = new HashMap<>();
        builder = new GuiJsonBuilder(mediator);
    }

    @Override
    public GuiContainer create(String viewName, IGuiJsonableOptions options, boolean visible, boolean animated) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // Options of any other type yield null, and nothing is sent to the engine or registered.
        GuiContainer container = null;
        if (options instanceof InfoWindowOptions) {
            container = new InfoWindow(this, viewName, getGuiId(INFO_WINDOW_ID_PREFIX), (InfoWindowOptions) options);
        } else if(options instanceof FrameAnimationOptions) {
            container = new FrameAnimation(this, viewName, getGuiId(ANIM_IMAGE_ID_PREFIX), (FrameAnimationOptions) options);
        }
        if (container != null) {
            // The animated flag is passed into createGui's clickEvent parameter.
            createGui(viewName, container, visible, animated);
            guiMap.put(container.getId(), container);
        }
        return container;
    }

    @Override
    public void show(String viewName, GuiContainer container, boolean animation) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // A registered container is only made visible again. An unknown one is built and
        // registered first, so show can register a container that create never saw.
        if (guiMap.containsKey(container.getId())) {
            setVisible(mediator.getAppEngineHandle(), viewName, container.getId(), true, animation);
        } else {
            createGui(viewName, container, true, animation);
            guiMap.put(container.getId(), container);
        }
    }

    @Override
    public void hide(String viewName, String id) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // Hiding keeps the container registered, so a later show only toggles visibility.
        setVisible(mediator.getAppEngineHandle(), viewName, id, false, false);
    }

    @Override
    public void remove(String viewName, String id) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // The container is removed in the engine first and then dropped from the registry. An
        // unknown id still reaches the native call.
        removeGui(mediator.getAppEngineHandle(), viewName, id);
        guiMap.remove(id);
    }

    @Override
    public void update(String viewName, GuiContainer container) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // Rebuilds the JSON and re-creates the GUI visible, with clickEvent false. The registry is
        // left unchanged.
        createGui(viewName, container, true, false);
    }

    @Override
    public void move(String viewName, String id, int offsetX, int offsetY) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // Pixel offsets go to setOffset, while the double overload below moves the map position
        // through setPosition.
        setOffset(mediator.getAppEngineHandle(), viewName, id, offsetX, offsetY);
    }

    @Override
    public void move(String viewName, String id, double x, double y) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        setPosition(mediator.getAppEngineHandle(), viewName, id, x, y);
    }

    @Override
    public boolean isVisible(String viewName, String id) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        return getVisible(mediator.getAppEngineHandle(), viewName, id);
    }

    @Override
    public String getGuiId(String s) {
        // Post-increment returns the current counter value and then advances it.
        return String.valueOf(s + guiId++);
    }

    @Override
    public GuiContainer getGui(String id) {
        // Returns null for ids that were never registered or were already removed.
        return guiMap.get(id);
    }

    @Override
    public void start(String viewName, String id) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        start(mediator.getAppEngineHandle(), viewName, id);
    }

    @Override
    public void pause(String viewName, String id) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        pause(mediator.getAppEngineHandle(), viewName, id);
    }

    @Override
    public void stop(String viewName, String id) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        stop(mediator.getAppEngineHandle(), viewName, id);
    }

    /**
     * Shared by create, show and update to serialize a container and hand it to the native engine.
     */
    private void createGui(String viewName, GuiContainer container, boolean visible, boolean clickEvent) {
        try {
            // Only an InfoWindow carries a tail. A FrameAnimation contributes just its content,
            // and any other container type contributes no content at all.
            InfoWindow infoWindow = container instanceof InfoWindow ? (InfoWindow) container : null;
            GuiView mainContent = infoWindow != null ? infoWindow.mainContent
                    : container instanceof FrameAnimation ? ((FrameAnimation) container).content : null;
            String json = builder
                    .begin()
                    .addContent("main", mainContent)
                    .addContent("tail", infoWindow != null ? infoWindow.tailContent : null)
                    .build();
            // The native call is skipped when Strings.isNotEmpty rejects the built JSON.
            if (Strings.isNotEmpty(json)) {
                // The position is converted with getWTMCoord, and its x and y are passed in the
                // native parameters named longitude and latitude.
                PlainCoordinate pos = container.getPosition().getWTMCoord();
                double x = pos.getX();
                double y = pos.getY();
                int ox = container.getOffset().x;
                int oy = container.getOffset().y;
                // Containers without a tail send a tail offset of 0.
                int to = infoWindow != null ? infoWindow.tailOffset : 0;
                createGui(mediator.getAppEngineHandle(), viewName, container.getId(), json, x, y, ox, oy, to, visible, clickEvent);
            }
        } catch (IOException e) {
            // Builder I/O failures reach the public callers as unchecked exceptions.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onMapDestroy() {
        // Drops the builder's writer, stream and mediator, then empties the registry. Both fields
        // are null afterwards.
        builder.clear();
        builder = null;

        guiMap.clear();
        guiMap = null;
    }

    /**
     * Native entry points. Each one takes the engine handle from the mediator, plus the view name
     * and the container id.
     */
    native void createGui(long engine, String viewName, String id, String json, double longitude, double latitude,
                          int offsetX, int offsetY, int tailOffset, boolean visible, boolean clickEvent);
    native void setVisible(long engine, String viewName, String id, boolean visible, boolean clickEvent);
    native boolean getVisible(long engine, String viewName, String id);
    native void setOffset(long engine, String viewName, String id, int offsetX, int offsetY);
    native void setPosition(long engine, String viewName, String id, double longitude, double latitude);
    native void removeGui(long engine, String viewName, String id);

    native void start(long handle, String viewName, String id);
    native void pause(long handle, String viewName, String id);
    native void stop(long handle, String viewName, String id);
}
