package tiara.data

import analytics2.ExperimentInform
import analytics2.ScreenType
import analytics2.Usage

/**
 * 화면 한 개의 정보를 담는 객체.
 */
data class TiaraPage(
    val screenName: String?,

    val supportingScreenTypes: Set<ScreenType?> = setOf(ScreenType.TIARA),

    val pageViewCustomProperties: Map<String, String> = emptyMap(),

    val pageViewMeta: Map<String, String> = emptyMap(),

    val experiment: ExperimentInform? = null,
    val sectionName: String? = null,

    val usage: Usage? = null,
)
