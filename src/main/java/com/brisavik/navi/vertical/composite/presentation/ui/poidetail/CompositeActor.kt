package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

/**
 * 첫 번째로 detect 하는 [ScrollActor] 가 작동하는 패턴.
 *
 * - [doAction] 은 순서대로 [actors] 를 조회해 처음 `true` 반환한 actor 에서 종료.
 * - 아무도 작동하지 않으면 `false` 반환.
 */
internal class CompositeActor(private val actors: List<ScrollActor>) : ScrollActor {
    /**
     * List order is priority: actors after the first true are skipped, and an empty list gives
     * false.
     */
    override suspend fun doAction(state: PoiDetailState.Success): Boolean {
        actors.forEach { actor ->
            if (actor.doAction(state)) return true
        }
        return false
    }
}
