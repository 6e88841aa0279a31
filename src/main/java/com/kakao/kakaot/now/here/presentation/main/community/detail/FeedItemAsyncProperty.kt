/*
 * Gives reflective read access to feedItemAsync, an Async value held by NowHereCommunityState.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import kotlin.jvm.internal.PropertyReference1Impl

private object FeedItemAsyncProperty : PropertyReference1Impl(
    NowHereCommunityState::class.java, "feedItemAsync", "getFeedItemAsync()Lcom/airbnb/mvrx/Async;", 0
) {
    /**
     * Returns the receiver's current Async as it is.
     */
    override fun get(receiver: Any?) = (receiver as NowHereCommunityState).feedItemAsync
}
