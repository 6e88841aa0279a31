/*
 * Holds the string resource ids for the set button label and for the history and recommendation
 * section headers of the place search list, with presets chosen per search target.
 * SearchResultContainerV2 reads these ids through its customSearchTargetText property to label row
 * buttons and header titles.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.core.model.SearchTarget
import app.resources8.StringIds

data class CustomSearchTargetText(
    val setButtonText: Int,
    val historyHeaderText: Int = StringIds.wheel_search_recent_history,
    val recommendHeaderText: Int = StringIds.wheel_search_recommend_dest
) {

    companion object {
        /**
         * Targets differ in the button label, and Origin also has its own recommendation header.
         * Any Waypoint instance, whatever data it carries, gets the same preset.
         */
        fun getPresetBySearchTarget(target: SearchTarget): CustomSearchTargetText {
            return when (target) {
                SearchTarget.Destination -> CustomSearchTargetText(
                    setButtonText = StringIds.home_search_destination,
                    historyHeaderText = StringIds.wheel_search_recent_history,
                    recommendHeaderText = StringIds.wheel_search_recommend_dest
                )
                SearchTarget.Origin -> CustomSearchTargetText(
                    setButtonText = StringIds.home_search_origin,
                    historyHeaderText = StringIds.wheel_search_recent_history,
                    recommendHeaderText = StringIds.consign_recommended_origin
                )
                is SearchTarget.Waypoint -> CustomSearchTargetText(
                    setButtonText = StringIds.base_way_point,
                    historyHeaderText = StringIds.wheel_search_recent_history,
                    recommendHeaderText = StringIds.wheel_search_recommend_dest
                )
            }
        }

        /**
         * Preset whose button label is not tied to a particular search target, with the usual
         * history and recommendation headers.
         */
        fun getBasicPreset(): CustomSearchTargetText {
            return CustomSearchTargetText(
                setButtonText = StringIds.base_main_select,
                historyHeaderText = StringIds.wheel_search_recent_history,
                recommendHeaderText = StringIds.wheel_search_recommend_dest
            )
        }
    }
}
