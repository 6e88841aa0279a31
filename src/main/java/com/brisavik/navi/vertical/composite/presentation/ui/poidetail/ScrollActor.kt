package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

/**
 * 상세 화면 상태에 대해 동작을 수행하는 액터
 */
interface ScrollActor {
    suspend fun doAction(state: PoiDetailState.Success): Boolean
    companion object {
        /**
         * The vararg is copied into a list that keeps argument order; an empty call is allowed.
         */
        fun combine(vararg scrollActor: ScrollActor): ScrollActor = CompositeActor(scrollActor.toList())
    }
}
