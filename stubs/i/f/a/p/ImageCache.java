// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.p;

import android.graphics.Bitmap;
import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps the guidance views share, by key. A key not held yet gives null (no image download
 * here); the listener is told of each image found.
 */
public class ImageCache {
    /** Told of the image of the next getBitmap. */
    public interface LoadListener {
        void loadImage(Bitmap bitmap);
    }

    private final Map<String, Bitmap> images = new HashMap<>();
    private LoadListener listener;

    public synchronized Bitmap getBitmap(String key) {
        Bitmap bitmap = images.get(key);
        if (bitmap != null && listener != null) {
            listener.loadImage(bitmap);
        }
        return bitmap;
    }

    /** The image of a name at a scale of the image set (one set here: the scale is not used). */
    public synchronized Bitmap getBitmap(String key, int scale) {
        return getBitmap(key);
    }

    public synchronized void put(String key, Bitmap bitmap) {
        images.put(key, bitmap);
    }

    public synchronized ImageCache setListener(LoadListener listener) {
        this.listener = listener;
        return this;
    }
}
