/*
 * Maps a remote CarRecallDto onto CarRecall, renaming fields and turning a null recall_to_date
 * into an empty string.
 */
package user.model

import com.kakao.t.library.user.data.model.remote.CarRecallDto

fun CarRecallDto.toCarRecall(): CarRecall {
    return CarRecall(
        id = id,
        makerName = maker_name,
        title = recall_title,
        start_period = recall_from_date,
        end_period = recall_to_date ?: "",
        source = recall_source,
        url = reference_url,
        processed = processed
    )
}
