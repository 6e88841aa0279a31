/*
 * Non-final log builder for a page whose constructor sets the App action type and the given
 * adTrackId; callers chain any further fields.
 */
package app.tracking2;

import androidx.annotation.NonNull;

import com.kakao.tiara.data.ActionType;
import com.kakao.tiara.data.LogBuilder;

import app.tracking.TiaraClient;

public class AppLogBuilder extends LogBuilder {
    public AppLogBuilder(@NonNull TiaraClient client, String page, String adTrackId) {
        super(client, page);
        actionType(ActionType.App);
        adTrackId(adTrackId);
    }
}
