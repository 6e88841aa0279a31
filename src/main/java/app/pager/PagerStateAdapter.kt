package app.pager

/**
 * 내부 전용: 현재 선언된 BookableBus 가 단순히
 * MapController 의 getter 만 호출하도록 위임 하는것이다.
 */
internal class PagerStateAdapter(private val state: MapController) : BookableBus {

    /**
     * Each read goes to the live state; nothing is cached here.
     */
    override val currentPage: Int
        get() = state.currentPage

    override val currentPageOffset: Float
        get() = state.currentPageOffset
}
