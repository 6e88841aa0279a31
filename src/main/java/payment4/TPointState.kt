package payment4

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * [usePoint] T포인트 사용 여부, [pointInfo] T포인트 정보.
 */
@Parcelize
data class TPointState(
    val usePoint: Boolean,
    val pointInfo: TPointUser
) : Parcelable
