/*
 * Wraps the feedSavedStatus getter of NowHereCommunityState as a reflective property reference
 * that returns an Async.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import kotlin.jvm.internal.PropertyReference1Impl

private object FeedSavedStatusProperty : PropertyReference1Impl(
    NowHereCommunityState::class.java, "feedSavedStatus", "getFeedSavedStatus()Lcom/airbnb/mvrx/Async;", 0
) {
    /**
     * The value comes straight from the state's own getter.
     */
    override fun get(receiver: Any?) = (receiver as NowHereCommunityState).feedSavedStatus
}
