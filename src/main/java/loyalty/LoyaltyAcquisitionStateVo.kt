package loyalty

import androidx.annotation.ColorInt

/**
 * One row of a badge's unmet or met condition list; the text colour follows the row's state.
 */
data class LoyaltyAcquisitionStateVo(

    /**
     * 배지 획득 상태 아이콘
     */
    val icon: AcquisitionIcon,

    /**
     * 상태 설명
     */
    val description: String,

    /**
     * [LoyaltyAcquisitionStateVo] 타이틀 텍스트 색상
     */
    @ColorInt
    val descriptionTextColor: Int,
)
