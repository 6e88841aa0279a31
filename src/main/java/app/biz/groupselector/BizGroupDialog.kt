/*
 * Builds the settings for a dialog that reports a not-ready state. It shows a warning or remote
 * icon and an HTML-parsed title, and hides the custom view and all three buttons.
 */
package app.biz.groupselector

import android.content.Context
import androidx.core.text.HtmlCompat
import app.biz2.MakeCallReadiness
import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources8.DrawableResources
import app.resources8.StringIds

/**
 * Returns a lambda instead of changing a dialog directly, so nothing happens until a caller runs
 * it on a StandardDialogScope. A null errorMessage falls back to the policy title string, and
 * either text is parsed as legacy-mode HTML.
 */
internal fun invalidBizGroupDialogUpdater(
    context: Context,
    iconUrl: String?,
    readyError: MakeCallReadiness.NotReady
): StandardDialogScope.() -> Unit = {
    icon(
        if (iconUrl != null) {
            // The warning drawable is given as the image's error resource alongside the remote
            // URL.
            ImageSource.UrlImage(errorResId = DrawableResources.ic_48_warning, url = iconUrl)
        }
        else {
            // Used only when no URL is given.
            ImageSource.IconStyle.WarningIcon
        }
    )

    title(
        HtmlCompat.fromHtml(
        readyError.errorMessage ?: context.getString(StringIds.biz_restricted_policy_dialog_title),
        HtmlCompat.FROM_HTML_MODE_LEGACY)
    )

    customView(null)
    positiveButton { visible(false) }
    negativeButton { visible(false) }
    neutralButton { visible(false) }
}
