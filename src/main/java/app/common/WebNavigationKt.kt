/*
 * Opens the user-aware web view activity for a URL, with an optional title and a toolbar state
 * that defaults to GONE.
 */
package app.common

import android.content.Context
import app.identity.DismissAction
import app.identity.IntentFactory

fun Context.moveToWeb(url: String, title: String? = null, toolbarStatus: DismissAction = DismissAction.GONE) {
	this.startActivity(
		IntentFactory.userawareWebview(
			context = this,
			title = title,
			toolbarStatus = toolbarStatus,
			url = url
		)
	)
}
