/*
 * Log builder for the given page whose constructor sets the ViewImp action type; callers chain the
 * remaining fields.
 */
package app.tracking2;

import androidx.annotation.NonNull;

import com.kakao.tiara.data.ActionType;
import com.kakao.tiara.data.LogBuilder;

import app.tracking.TiaraClient;

public final class ViewImpLogBuilder extends LogBuilder {
    public ViewImpLogBuilder(@NonNull TiaraClient client, String page) {
        super(client, page);
        actionType(ActionType.ViewImp);
    }
}
