/*
 * Turns a deep link Uri into an Intent, or null when nothing matches. Links with any scheme other
 * than SCHEME_PREFIX become ACTION_VIEW intents, with query values optionally overridden by
 * extraParams and a package pinned from the configured scheme map. Links with the SDK scheme are
 * routed by host. The offerwall host opens the detail or list screen depending on the path. The
 * inappbrowser host opens the support or detail web view, chosen by its url query parameter.
 */
package app.offerwall

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.network.UrlParams
import app.ui5.Logger
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.activity.OfwListActivity
import java.util.ArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern

class DeepLinkRouter {
    companion object {
        const val SCHEME_PREFIX = "vellezo"
        const val OFFERWALL_HOST = "offerwall"
        const val INAPPBROWSER_HOST = "inappbrowser"

        @JvmStatic
        fun process(context: Context, uri: Uri): Intent? {
            return process(context, uri, null)
        }

        @JvmStatic
        fun process(context: Context, uri: Uri, titleBar: String?, extraParams: Map<String, String>? = null): Intent? {
            Logger.i("uri=%s", uri)
            // The scheme test ignores case, so an upper-case scheme also takes the SDK route.
            if (!SCHEME_PREFIX.equals(uri.scheme, true)) {
                var pubUri = uri
                // Each existing query key takes its value from extraParams when present, otherwise
                // its first original value, and keys found only in extraParams are not added:
                // a=1&b=2 with extras a=9, c=3 becomes a=9&b=2.
                extraParams?.let {
                    val builder = uri.buildUpon()
                    builder.clearQuery()
                    for (key in pubUri.queryParameterNames) {
                        if (it.containsKey(key)) {
                            builder.appendQueryParameter(key, it.get(key))
                        } else {
                            builder.appendQueryParameter(key, uri.getQueryParameter(key))
                        }
                    }
                    pubUri = builder.build()
                }

                val intent = Intent(Intent.ACTION_VIEW, pubUri)
                // Route to the package configured for this scheme
                OfferwallSdk2.config.schemes?.forEach {
                    val schemeId = it.key
                    val adedPackage = it.value

                    if (uri.scheme == schemeId) {
                        intent.setPackage(adedPackage)
                    }
                }
                return intent
            }

            var intent: Intent? = null
            if (OFFERWALL_HOST.equals(uri.host, true)) {
                // Checked before the list pattern so a numeric id path opens the detail screen.
                if ("""/ads/(\d+)""".toRegex().matches(uri.path!!)) {
                    // e.g. vellezo://offerwall/ads/4771
                    val adId: Int = findGroups(uri.path!!, "/ads/(\\d+)")[1].toInt()
                    intent = Intent(context, OfwDetailActivity::class.java)
                    intent.putExtra("AD_ID", adId)
                } else if ("""/ads?(\w+)""".toRegex().matches(uri.path!!)) {
                    // e.g. vellezo://offerwall/ads
                    intent = Intent(context, OfwListActivity::class.java)
                    // Reached for paths like /ads, which the pattern matches with the optional s
                    // empty and \w+ taking the s; missing slugs default to all.
                    intent.putExtra("EXTRA_TAB_SLUG", uri.getQueryParameter("tab_slug") ?: "all")
                    intent.putExtra("EXTRA_TAG_SLUG", uri.getQueryParameter("tag_slug") ?: "all")
                    intent.putExtra("IS_SPLASH_SHOWN", true)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            } else if (INAPPBROWSER_HOST.equals(uri.host, true)) {
                var url = uri.getQueryParameter("url") ?: ""
                url = UrlParams.appendDefaultParams(url)
                val title = uri.getQueryParameter("title")

                // A url starting with the contact url opens the support screen with the link's own
                // title; any other url opens the detail web view with the caller's titleBar
                // instead.
                if (url.startsWith(OfferwallSdk2.serverInfo.contactUrl)) {
                    intent = Intent(context, OfferwallSdk2.getSupportActivity())
                    intent.putExtra("url", url)
                    intent.putExtra("title", title)
                } else {
                    intent = Intent(context, OfferwallSdk2.getDetailWebViewActivity())
                    intent.putExtra("url", url)
                    intent.putExtra("title", titleBar)
                }
            }

            // Null for an SDK-scheme link whose host or path matches none of the cases above, such
            // as /ads/.
            return intent
        }

        /**
         * Returns the whole first match at index 0 followed by each capture group, or an empty
         * list when nothing matches.
         */
        private fun findGroups(input: String, regex: String): MutableList<String> {
            val groups: MutableList<String> = ArrayList()
            val m: Matcher = Pattern.compile(regex).matcher(input)
            if (m.find()) {
                for (i in 0..m.groupCount()) {
                    groups.add(m.group(i))
                }
            }
            return groups
        }
    }
}
