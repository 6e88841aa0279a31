// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): the internal controllers' writer of the GUI JSON the engine reads (InfoWindowController); writes the JSON, keeps the images it names, draws nothing.
package com.kakao.vectormap.internal;

import android.graphics.Bitmap;
import android.util.JsonWriter;

import com.kakao.vectormap.AssetOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * One JSON object per begin/build pair: begin opens it, the caller writes names and values (or
 * goes to jsonWriter directly), build closes it and returns the text. Images named by the views
 * are kept by asset id until clear.
 */
final class GuiJsonBuilder implements IGuiJsonBuilder {
    JsonWriter jsonWriter;
    private ByteArrayOutputStream baos;
    private IMapInternalDelegate mapDelegate;
    private Map<String, AssetOptions> assets = new HashMap<>();

    GuiJsonBuilder(IMapInternalDelegate mapDelegate) throws IOException {
        this.mapDelegate = mapDelegate;
    }

    /** Replaces the previous buffer and writer and opens the top-level object. */
    GuiJsonBuilder begin() throws IOException {
        baos = new ByteArrayOutputStream();
        jsonWriter = new JsonWriter(new OutputStreamWriter(baos, "UTF-8"));
        jsonWriter.beginObject();
        return this;
    }

    String build() throws IOException {
        jsonWriter.endObject();
        jsonWriter.close();
        return baos.toString("UTF-8");
    }

    @Override
    public void addName(String name) throws IOException {
        jsonWriter.name(name);
    }

    @Override
    public void addValue(String value) throws IOException {
        jsonWriter.value(value);
    }

    @Override
    public void addValue(String name, String value) throws IOException {
        jsonWriter.name(name).value(value);
    }

    @Override
    public void addValue(String name, int value) throws IOException {
        jsonWriter.name(name).value(value);
    }

    @Override
    public void addValue(String name, double value) throws IOException {
        jsonWriter.name(name).value(value);
    }

    @Override
    public void addValue(String name, boolean value) throws IOException {
        jsonWriter.name(name).value(value);
    }

    @Override
    public void beginObject() throws IOException {
        jsonWriter.beginObject();
    }

    @Override
    public void endObject() throws IOException {
        jsonWriter.endObject();
    }

    @Override
    public void beginArray() throws IOException {
        jsonWriter.beginArray();
    }

    @Override
    public void endArray() throws IOException {
        jsonWriter.endArray();
    }

    @Override
    public String buildAsset(String assetId, int resourceId) {
        return buildAsset(assetId, resourceId, null, null);
    }

    @Override
    public String buildAsset(String assetId, Bitmap bitmap) {
        return buildAsset(assetId, 0, null, bitmap);
    }

    @Override
    public String buildAsset(String assetId, String assetPath) {
        return buildAsset(assetId, 0, assetPath, null);
    }

    /** The image is kept under the given id, or under the id its source names; that id is returned. */
    @Override
    public String buildAsset(String assetId, int resourceId, String assetPath, Bitmap bitmap) {
        AssetOptions options = new AssetOptions().setSource(resourceId).setSource(assetPath).setSource(bitmap);
        if (VectorUtils.isNotEmpty(assetId)) {
            options.assetId = assetId;
        }
        if (VectorUtils.isEmpty(options.assetId)) {
            return "";
        }
        if (assets != null && !assets.containsKey(options.assetId)) {
            assets.put(options.assetId, options);
        }
        return options.assetId;
    }

    @Override
    public void clear() {
        baos = null;
        jsonWriter = null;
        if (assets != null) {
            assets.clear();
        }
        mapDelegate = null;
    }
}
