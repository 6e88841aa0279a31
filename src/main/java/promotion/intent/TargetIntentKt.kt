package promotion.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.home.promotion.Promotion
import app.identity.DismissAction
import app.identity.IntentFactory

/**
 * Generate the target intent, see [Intent], of this [Promotion].
 * The logic depends on:
 *   1. The promotion has a target url or not;
 *   2. The promotion has the "needExternalWeb" flag or not;
 *   3. The caller forces the external browser or not (default is userawareWebview).
 *
 * @param context Context used to build the webview intent
 * @param externalToken token appended as the "querystring" parameter for external promotion urls
 * @param forceOpenInExternalBrowser if true, a promotion that does not need the external web
 *      is opened with a VIEW intent instead of the in-app webview.
 *
 * @return Intent built from Promotion.url, or null when the promotion has no url.
 *
 * @throws IllegalStateException if the promotion needs the external web and no token is given.
 */
internal fun Promotion.generateTargetIntent(
    context: Context,
    externalToken: String? = null,
    forceOpenInExternalBrowser: Boolean = false
): Intent? =
    url?.let {
        // needExternalWeb takes priority, so forceOpenInExternalBrowser is ignored here and such
        // promotions always get a VIEW intent that carries the token.
        if (needExternalWeb) {
            // required to have external token on this moment.
            check(value = externalToken != null) { "token is required for external promotion url" }
            // appendQueryParameter encodes the token and keeps any query parameters already in the
            // url.
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(it).buildUpon().appendQueryParameter(
                    "querystring",
                    externalToken
                ).build()
            )
        } else {
            // Without the external flag the url opens unchanged, with no token appended.
            if (forceOpenInExternalBrowser) {
                Intent(Intent.ACTION_VIEW, Uri.parse(it))
            } else {
                // This is the default path: the in-app webview, closed by its close button and
                // given no title.
                IntentFactory.userawareWebview(
                    context = context,
                    title = null,
                    toolbarStatus = DismissAction.CLOSE_BUTTON,
                    url = it
                )
            }
        }
    }
