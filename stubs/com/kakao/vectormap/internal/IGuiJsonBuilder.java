// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap.internal;

import android.graphics.Bitmap;
import java.io.IOException;

/** Writer of the GUI description the engine reads (JSON), used by the Gui* views' toJson. */
public interface IGuiJsonBuilder {
    void addName(String name) throws IOException;

    void addValue(String value) throws IOException;

    void addValue(String name, String value) throws IOException;

    void addValue(String name, int value) throws IOException;

    void addValue(String name, double value) throws IOException;

    void addValue(String name, boolean value) throws IOException;

    void beginObject() throws IOException;

    void endObject() throws IOException;

    void beginArray() throws IOException;

    void endArray() throws IOException;

    /** Registers the image in the asset store and returns its asset id. */
    String buildAsset(String assetId, int resourceId);

    String buildAsset(String assetId, Bitmap bitmap);

    String buildAsset(String assetId, String assetPath);

    String buildAsset(String assetId, int resourceId, String assetPath, Bitmap bitmap);

    void clear();
}
