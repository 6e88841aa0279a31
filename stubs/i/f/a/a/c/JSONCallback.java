// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.a.c;

import org.json.JSONObject;

/** Told the answer of a request to the navigation gateway, or why there is none. */
public interface JSONCallback {
    void Success(JSONObject resObj);

    void Failed(String reason);
}
