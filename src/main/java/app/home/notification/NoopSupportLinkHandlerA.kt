/*
 * Provides a shared support-link handler that ignores the link info it receives.
 */
package app.home.notification

import app.nowhere3.NowHereSupportLinkInfo

private object NoopSupportLinkHandlerA : (NowHereSupportLinkInfo) -> Unit {
  override fun invoke(supportLinkInfo: NowHereSupportLinkInfo) {}
}
