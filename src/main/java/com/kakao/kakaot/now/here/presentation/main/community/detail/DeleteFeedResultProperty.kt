/*
 * Selects deleteFeedResult from the state as a KProperty1; reflection members delegate to the real
 * property, while get reads the field directly.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

internal object DeleteFeedResultProperty :
    KProperty1<NowHereCommunityState, Async<*>?> by NowHereCommunityState::deleteFeedResult {
    override fun get(state: NowHereCommunityState): Async<*>? = state.deleteFeedResult
}
