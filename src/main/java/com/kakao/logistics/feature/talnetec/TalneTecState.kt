package com.kakao.logistics.feature.talnetec

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState

data class TalneTecState(
    @PersistState
    val scene: Scene = Scene.MapTab,
) :
    MavericksState
