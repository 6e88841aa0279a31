/*
 * Binds one NowHereSupportLinkInfo to a handler, so calling it passes that item to the handler.
 */
package app.home.notification

import app.nowhere3.NowHereSupportLinkInfo

private class InvokeWithItemAction(
    private val action: (NowHereSupportLinkInfo) -> Unit,
    private val item: NowHereSupportLinkInfo,
) : () -> Unit {
    override fun invoke() = action(item)
}
