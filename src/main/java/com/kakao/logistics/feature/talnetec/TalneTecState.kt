/*
 * Holds the current scene, kept across process death, starting on MapTab.
 */
package com.kakao.logistics.feature.talnetec

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState

data class TalneTecState(
    @PersistState
    val scene: TalneTecTab = TalneTecTab.MapTab,
) :
    MavericksState
