/*
 * Exposes feedDeleted of NowHereCommunityState as a property reference whose getter signature
 * declares a NowHereFeedItem return type.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import kotlin.jvm.internal.PropertyReference1Impl

private object FeedDeletedProperty : PropertyReference1Impl(
    NowHereCommunityState::class.java,
    "feedDeleted",
    "getFeedDeleted()Lcom/kakao/t/now/here/domain/model/NowHereFeedItem;",
    0
) {
    /**
     * A receiver of any other type, or null, fails the cast.
     */
    override fun get(receiver: Any?) = (receiver as NowHereCommunityState).feedDeleted
}
