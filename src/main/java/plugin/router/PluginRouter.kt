/*
 * Routes requests to vertical plugins held in a map keyed by plugin id. It finds a plugin by id,
 * picks the plugin whose deep link handler accepts a link, opens an active call, and builds
 * call-creation intents from a display category. Opening an active call first clears the pending
 * deep link store.
 */
package plugin.router

import android.content.Context
import android.content.Intent
import app.deeplink3.PendingDeepLinkHolder
import app.displaycategory.DisplayCategory
import app.links.DeepLink
import com.kakao.t.plugin.VerticalPlugin
import timber.log.Timber

class PluginRouter(
    private val plugins: Map<String, VerticalPlugin>,
    private val deepLinkStore: PendingDeepLinkHolder,
) {
    fun findPluginById(id: String): VerticalPlugin? {
        return plugins[id]
    }

    fun getDeepLinkTargetPlugin(deepLink: DeepLink): VerticalPlugin? {
        // A plugin counts as a candidate only when it has a non-null deep link handler and that
        // handler returns true for this link.
        val deepLinkTargets = plugins.filter { (_, plugin) ->
            plugin.deepLinkHandler()?.canHandle(deepLink) == true
        }
        // Several matches are logged as an error but not thrown, and the first entry in the map's
        // iteration order is returned.
        if (deepLinkTargets.size > 1) {
            Timber.e(IllegalStateException("More than 1 possible candidates are available for deep link $deepLink\n${deepLinkTargets.keys.joinToString(prefix = "[", postfix = "]")}"))
        }
        return deepLinkTargets.values.firstOrNull()
    }

    fun openActiveCall(
        pluginId: String,
        callId: String,
        category: DisplayCategory? = null
    ): Boolean {
        // The pending deep link is consumed even when no plugin has this id.
        deepLinkStore.consume()
        // Returns true only when the plugin exists and onActiveCall gives back a non-null result.
        return plugins[pluginId]?.onActiveCall(callId, category) != null
    }

    /**
     * The plugin whose id is the category code builds the call screen intent; business categories
     * get the business call screen. Throws when no plugin has this code or it returns no intent.
     */
    fun getProductIntents(context: Context, category: DisplayCategory, selectedCarId: String?): List<Intent> {
        val plugin = plugins[category.code]
        val intent = if (category.profileType == DisplayCategory.ProfileType.BUSINESS) {
            plugin?.getCreateBizCallActivityIntent(category.id)
        } else {
            plugin?.getCreateCallActivityIntent(category.id, selectedCarId)
        }
        // A missing plugin and a plugin that returns no intent both fail here with the same
        // message, so the list always has exactly one element.
        return listOf(intent ?: throw IllegalStateException("plugin not exist for ${category.code}"))
    }
}
