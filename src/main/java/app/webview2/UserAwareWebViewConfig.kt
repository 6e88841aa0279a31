/*
 * Immutable web view settings in which the first page URL and the toolbar title are optional, and
 * shouldContainCarId defaults to false.
 */
package app.webview2

import app.identity.DismissAction

data class UserAwareWebViewConfig(
  val firstPageUrl: String?,
  val toolbarTitle: String?,
  val toolbarStatus: DismissAction,
  val shouldContainCarId: Boolean = false,
)
