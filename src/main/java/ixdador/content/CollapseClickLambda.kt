package ixdador.content

import app.ixdador.ui.IxdaDorCallbacks

/** collapse 클릭을 callback 으로 forward. */
internal class CollapseClickLambda(private val callbacks: IxdaDorCallbacks) : () -> Unit {
    /**
     * Forwards every click and never reads or changes isCollapsed itself.
     */
    override fun invoke() {
        callbacks.onCollapseClick()
    }
}
