package com.kakao.t.library.placesearch.ui.widget

import app.favorite2.FavoritePlace
import kotlin.Unit
import kotlin.jvm.functions.Function2

// 즐겨찾기 행 탭을 전달한다.
// Forwards a favorites row tap to the callback.
internal class FavoriteItemClickForwarder(
    private val container: SearchResultContainerV2,
) : Function2<Int, FavoritePlace, Unit> {
    override fun invoke(position: Int, item: FavoritePlace) {
        // The position and favorite pass through unchanged; the tap is lost when no listener is
        // set.
        container.onItemClickListener?.onClickFavoriteItem(position, item)
    }
}
