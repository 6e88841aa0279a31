package com.kakao.t.library.placesearch.ui.widget

import app.favorite2.FavoritePlace
import kotlin.Unit
import kotlin.jvm.functions.Function2

// 즐겨찾기 행의 지도 버튼 클릭을 전달한다.
// Forwards a favorites-row map-button tap to the callback.
internal class FavoriteMapClickForwarder(
    private val container: SearchResultContainerV2,
) : Function2<Int, FavoritePlace, Unit> {
    override fun invoke(position: Int, item: FavoritePlace) {
        // Same routing as the row tap, but to onClickFavoriteMap; ignored without a listener.
        container.onItemClickListener?.onClickFavoriteMap(position, item)
    }
}
