package com.kakao.vectormap;

import android.util.JsonWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

class GuiJsonBuilder {
    JsonWriter jsonWriter;
    OutputStream baos;
    IMediator mediator;

    GuiJsonBuilder(IMediator mediator) {
        this.mediator = mediator;
    }

    /**
     * Each begin replaces the previous buffer and writer. Calls must run in the order begin,
     * addContent, then build.
     */
    GuiJsonBuilder begin() throws IOException {
        baos = new ByteArrayOutputStream();
        jsonWriter = new JsonWriter(new OutputStreamWriter(baos, "UTF-8"));
        jsonWriter.beginObject();
        return this;
    }

    GuiJsonBuilder addContent(String contentName, GuiView content) throws IOException {
        // Null content adds no key, so a container with neither content builds "{}".
        if (content != null) {
            jsonWriter.name(contentName);
            jsonWriter.beginObject();
            content.toJson(this);
            jsonWriter.endObject();
        }
        return this;
    }

    String build() throws IOException {
        jsonWriter.endObject();
        jsonWriter.close();
        return baos.toString();
    }

    void clear() {
        baos = null;
        jsonWriter = null;
        mediator = null;
    }
}
