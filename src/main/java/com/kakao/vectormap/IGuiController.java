/*
 * Declares GUI container operations for each view. The create method builds a GuiContainer from
 * jsonable options. The update and show methods take that container, while remove, hide,
 * isVisible, start, stop, pause and both move overloads address it by string id. One move overload
 * takes pixel offsets and the other takes anchor and side codes.
 */
package com.kakao.vectormap;

interface IGuiController {
    GuiContainer create(String viewName, IGuiJsonableOptions options, boolean primary, boolean immediate);

    void update(String viewName, GuiContainer guiContainer);

    void remove(String viewName, String id);

    void show(String viewName, GuiContainer guiContainer, boolean primary);

    void move(String viewName, String id, double dx, double dy);

    void move(String viewName, String id, int anchorType, int side);

    boolean isVisible(String viewName, String id);

    void hide(String viewName, String id);

    void start(String viewName, String id);

    void stop(String viewName, String id);

    void pause(String viewName, String id);

    GuiContainer getGui(String viewName);

    String getGuiId(String viewName);
}
