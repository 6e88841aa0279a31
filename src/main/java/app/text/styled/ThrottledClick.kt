/*
 * Runs action only when more than intervalMs has passed since the shared lastClickTime.
 */
package app.text.styled

private class ThrottledClick(
    private val intervalMs: Long,
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val now = System.currentTimeMillis()
        // With intervalMs 500, a call at exactly 500 ms is ignored; at 501 ms it runs.
        if (now - ComposeExt.lastClickTime > intervalMs) {
            action()
            ComposeExt.lastClickTime = now
        }
    }
}
