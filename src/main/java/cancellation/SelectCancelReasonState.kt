/*
 * Holds the cancellation-reason dialog state, whose default list pairs each of four string ids
 * with a code string.
 */
package cancellation

import app.resources8.StringIds
import app.tiara.model.TiaraReason
import com.kakao.mdrt.presentation.base.DialogState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Three defaults are TiaraReason.Normal; only the last, coded etc, is TiaraReason.Manual. Callers
 * may pass their own list instead.
 */
data class SelectCancelReasonState(
    val cancelReasonVoList: ImmutableList<TiaraReason> = persistentListOf(
        TiaraReason.Normal(
            StringIds.mdrt_cancellation_other_transport,
            "other_transportation"
        ),
        TiaraReason.Normal(
            StringIds.mdrt_cancellation_datetime_changed,
            "change_schedule"
        ),
        TiaraReason.Normal(
            StringIds.mdrt_cancellation_route_confused,
            "misconception"
        ),
        TiaraReason.Manual(
            StringIds.mdrt_cancellation_etc,
            "etc"
        )
    )
) : DialogState()
