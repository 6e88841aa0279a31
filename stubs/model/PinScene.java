// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package model;

/** A size in pixels (a camera preview or recording size). */
public class PinScene {
    public int width;
    public int height;

    public PinScene(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
