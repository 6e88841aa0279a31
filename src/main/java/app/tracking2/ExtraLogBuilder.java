/*
 * Non-final log builder for the given page whose constructor sets the Extra action type, which
 * subclasses inherit.
 */
package app.tracking2;

import androidx.annotation.NonNull;

import com.kakao.tiara.data.ActionType;
import com.kakao.tiara.data.LogBuilder;

import app.tracking.TiaraClient;

public class ExtraLogBuilder extends LogBuilder {
    public ExtraLogBuilder(@NonNull TiaraClient client, String page) {
        super(client, page);
        actionType(ActionType.Extra);
    }
}
