// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.b.i;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import i.f.a.a.c.JSONCallback;
import org.json.JSONObject;

/**
 * Requests to the navigation gateway. The gateway is not served here: every request fails
 * (Failed), on the main thread.
 */
public class DataRequester {
    private final Context context;

    public DataRequester(Context context) {
        this.context = context;
    }

    public void requestData(String url, JSONObject request, final JSONCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.Failed("the navigation gateway is not served");
            }
        });
    }
}
