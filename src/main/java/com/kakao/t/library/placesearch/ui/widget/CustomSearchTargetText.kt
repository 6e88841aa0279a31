package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.core.model.SearchTarget
import strings.KXString

/**
 * Only setButtonText is required. The header defaults equal the Destination preset's headers.
 */
data class CustomSearchTargetText(
    val setButtonText: Int,
    val historyHeaderText: Int = KXString.wheel_search_recent_history,
    val recommendHeaderText: Int = KXString.wheel_search_recommend_dest
) {

    companion object {
        fun getPresetBySearchTarget(target: SearchTarget): CustomSearchTargetText {
            // The when covers every SearchTarget case. Every preset uses the same history header,
            // and only Origin changes the recommend header.
            return when (target) {
                SearchTarget.Destination -> CustomSearchTargetText(
                    setButtonText = KXString.home_search_destination,
                    historyHeaderText = KXString.wheel_search_recent_history,
                    recommendHeaderText = KXString.wheel_search_recommend_dest
                )
                SearchTarget.Origin -> CustomSearchTargetText(
                    setButtonText = KXString.home_search_origin,
                    historyHeaderText = KXString.wheel_search_recent_history,
                    recommendHeaderText = KXString.consign_recommended_origin
                )
                is SearchTarget.Waypoint -> CustomSearchTargetText(
                    setButtonText = KXString.base_way_point,
                    historyHeaderText = KXString.wheel_search_recent_history,
                    recommendHeaderText = KXString.wheel_search_recommend_dest
                )
            }
        }

        /**
         * init uses this preset for the initial history and recommend header titles.
         */
        fun getBasicPreset(): CustomSearchTargetText {
            return CustomSearchTargetText(
                setButtonText = KXString.base_main_select,
                historyHeaderText = KXString.wheel_search_recent_history,
                recommendHeaderText = KXString.wheel_search_recommend_dest
            )
        }
    }
}
