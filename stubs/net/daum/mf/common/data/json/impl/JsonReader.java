/* Stand-in for part of the Daum mobile-framework SDK, which no registry serves (details in the class comment). */
package net.daum.mf.common.data.json.impl;

import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

/**
 * Stand-in for the streaming JSON reader of the Daum mobile-framework SDK (net.daum.mf.common.data.json.impl),
 * which no registry serves. It is Gson's streaming reader, plus {@link #nextCharacters()}, which the SDK's data
 * mapper uses to read any scalar value as text.
 */
public class JsonReader extends com.google.gson.stream.JsonReader {

    public JsonReader(Reader in) {
        super(in);
    }

    /** The next boolean, number or string value as text. */
    public String nextCharacters() throws IOException {
        if (peek() == JsonToken.BOOLEAN) {
            return String.valueOf(nextBoolean());
        }
        return nextString();
    }
}
