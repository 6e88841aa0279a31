package com.kakao.t.now.here.presentation.main.write

import com.kakao.t.now.here.presentation.main.NowHereMainState
import kotlin.reflect.KProperty1

// Property reference to NowHereMainState.postFeedResult.
internal object PostFeedResultProperty :
    KProperty1<NowHereMainState, Any?> by NowHereMainState::postFeedResult
