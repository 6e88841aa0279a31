package family.pin

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 가족 잠금번호 변경 화면 인자
 */
@Parcelize
data class PrilaZaChangeArgs(
    val familyId: String,
    val hashId: String?
): Parcelable
