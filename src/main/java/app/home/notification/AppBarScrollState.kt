/*
 * Holds one optional scroll-to-top callback; scrollToTop does nothing while none is registered.
 */
package app.home.notification

class AppBarScrollState {
    private var scrollToTopBlock: (() -> Unit)? = null

    fun registerScrollToTop(block: (() -> Unit)?) {
        this.scrollToTopBlock = block
    }
    fun scrollToTop() {
        scrollToTopBlock?.invoke()
    }
}
