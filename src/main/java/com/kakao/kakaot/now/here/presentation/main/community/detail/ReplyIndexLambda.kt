package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

/**
 * 항목 인덱스를 확인한 뒤 콘텐츠 타입 없이(null) 반환
 */
class ReplyIndexLambda(
    private val items: List<NowHereFeedItem>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException for an index outside items. Every valid index gets the same
     * null content type.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
