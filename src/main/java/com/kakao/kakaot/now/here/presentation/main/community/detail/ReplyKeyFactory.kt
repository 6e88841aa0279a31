/*
 * Builds a lazy list key from a reply's position, id and latest timestamp.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

private object ReplyKeyFactory : Function2<Int, NowHereFeedItem, Any> {
    override fun invoke(index: Int, replyItem: NowHereFeedItem): Any {
        val id = replyItem.id
        val timeStamp = replyItem.updatedAt ?: replyItem.createdAt
        // For example, index 2, id r1, a null updatedAt and a createdAt of 100 give "2_r1_100".
        // Once updatedAt is set, it replaces createdAt, so the key changes.
        return "${index}_${id}_${timeStamp}"
    }
}
