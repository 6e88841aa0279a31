/*
 * Provides a second shared support-link handler that also does nothing.
 */
package app.home.notification

import app.nowhere3.NowHereSupportLinkInfo

private object NoopSupportLinkHandlerB : (NowHereSupportLinkInfo) -> Unit {
  override fun invoke(supportLinkInfo: NowHereSupportLinkInfo) {}
}
