/*
 * Click wrapper that drops calls arriving within intervalMs of the last accepted one.
 */
package app.text.styled

class ThrottledAction(
    private val intervalMs: Long,
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val now = System.currentTimeMillis()
        // 计算事件是否应该节流
        if (now - ComposeExt.lastClickTime > intervalMs) {
            action()
            // The timestamp is shared, so this also throttles ThrottledClick.
            ComposeExt.lastClickTime = now
        }
    }
}
