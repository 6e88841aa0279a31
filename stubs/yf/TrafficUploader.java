// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package yf;

/** Uploads the guidance's traffic probes. No server here: it only keeps whether the app is in the background. */
public class TrafficUploader {
    private boolean inBackground;

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    public boolean isInBackground() {
        return inBackground;
    }
}
