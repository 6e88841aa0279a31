/*
 * Log builder for the given page that sets the Location action type and Location action kind when
 * constructed. The kind is set through super.actionKind because this class's own override discards
 * its argument.
 */
package app.tracking2;

import androidx.annotation.NonNull;

import com.kakao.tiara.data.ActionKind;
import com.kakao.tiara.data.ActionType;
import com.kakao.tiara.data.LogBuilder;

import app.tracking.TiaraClient;

public final class LocationLogBuilder extends LogBuilder {
    public LocationLogBuilder(@NonNull TiaraClient client, String page) {
        super(client, page);
        actionType(ActionType.Location);
        super.actionKind(ActionKind.Location);
    }

    // The action kind is fixed to Location; later changes are ignored.
    @Override
    public LogBuilder actionKind(@NonNull ActionKind kind) {
        // Returning this keeps call chains working while the argument is dropped.
        return this;
    }
}
