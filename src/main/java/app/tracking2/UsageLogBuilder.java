/*
 * Log builder for the given page that sets the Usage action type and UsagePage action kind when
 * constructed. The kind goes through super.actionKind because the override below drops any
 * argument.
 */
package app.tracking2;

import androidx.annotation.NonNull;

import com.kakao.tiara.data.ActionKind;
import com.kakao.tiara.data.ActionType;
import com.kakao.tiara.data.LogBuilder;

import app.tracking.TiaraClient;

public final class UsageLogBuilder extends LogBuilder {
    public UsageLogBuilder(@NonNull TiaraClient client, String page) {
        super(client, page);
        actionType(ActionType.Usage);
        super.actionKind(ActionKind.UsagePage);
    }

    // The action kind is fixed to UsagePage; later changes are ignored.
    @Override
    public LogBuilder actionKind(@NonNull ActionKind kind) {
        // Returning this lets chained calls continue past the discarded kind.
        return this;
    }
}
