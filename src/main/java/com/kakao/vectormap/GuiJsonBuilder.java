/*
 * Serializes GUI view trees into a JSON string and registers image assets through the mediator. A
 * build calls begin, then any number of addContent calls, then build. While addContent has a
 * view's object open, the view writes its own fields back through the public add, begin and end
 * methods. Each begin starts a fresh in-memory stream, so one builder instance can be reused
 * across builds.
 */
package com.kakao.vectormap;

import android.graphics.Bitmap;
import android.util.JsonWriter;

import com.kakao.vectormap.internal.IGuiJsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

class GuiJsonBuilder implements IGuiJsonBuilder {
    JsonWriter jsonWriter;
    OutputStream baos;
    IMediator mediator;

    GuiJsonBuilder(IMediator mediator) {
        this.mediator = mediator;
    }

    GuiJsonBuilder begin() throws IOException {
        baos = new ByteArrayOutputStream();
        // The stream is written as UTF-8. Nothing reaches baos until the writer is flushed or
        // closed in build.
        jsonWriter = new JsonWriter(new OutputStreamWriter(baos, "UTF-8"));
        jsonWriter.beginObject();
        return this;
    }

    GuiJsonBuilder addContent(String contentName, GuiView content) throws IOException {
        // Null content is left out entirely, so with no content at all the result is {}.
        if (content != null) {
            jsonWriter.name(contentName);
            jsonWriter.beginObject();
            // The view writes its fields into the object already opened here by calling back into
            // this builder.
            content.toJson(this);
            jsonWriter.endObject();
        }
        return this;
    }

    String build() throws IOException {
        jsonWriter.endObject();
        // Closing flushes the writer into baos before its bytes are read back as a string.
        jsonWriter.close();
        return baos.toString();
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

    /**
     * The image is stored under the given asset id through the mediator; the stored id is
     * returned.
     */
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

    @Override
    public String buildAsset(String assetId, int resourceId, String assetPath, Bitmap bitmap) {
        // All three sources are applied in turn. The single-source overloads pass 0 or null for
        // the sources they don't use.
        AssetOptions options = new AssetOptions().setSource(resourceId).setSource(assetPath).setSource(bitmap);
        // A null or empty id leaves assetId as AssetOptions set it.
        if (assetId != null && !assetId.isEmpty()) {
            options.assetId = assetId;
        }
        return mediator.addToAsset(options);
    }

    @Override
    public void clear() {
        // Only drops references. A later begin creates a new stream and writer.
        baos = null;
        jsonWriter = null;
        mediator = null;
    }
}
