/*
 * Holds the suspension screen's scene state: one content variant with string resource ids for the
 * penalty descriptions, the current date and a penalty count that stays null until filled in.
 */
package com.kakao.mdrt.presentation.suspension

import app.booking8.PenaltyCount
import java.time.LocalDate
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import app.resources8.StringIds

sealed class SuspensionScene {
    /**
     * currentDate is read from the system clock each time an instance is built with the default,
     * and copy() keeps the earlier date.
     */
    data class SuspensionSceneContent(
        val penaltyDescriptionList: ImmutableList<Int> = persistentListOf(
            StringIds.mdrt_suspension_penalty_desc_2,
            StringIds.mdrt_suspension_penalty_desc_3,
            StringIds.mdrt_suspension_penalty_desc_4,
        ),
        val currentDate: LocalDate = LocalDate.now(),
        val penaltyCount: PenaltyCount? = null,
    ) : SuspensionScene()
}
