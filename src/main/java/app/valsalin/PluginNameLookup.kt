package app.valsalin

import app.endpoint.PluginRegistry
import com.kakao.t.plugin.VerticalPlugin
import org.koin.core.scope.Scope

/**
 * Resolves a product code to the name of its registered vertical plugin, or null if none is registered.
 */
internal class PluginNameLookup(private val scope: Scope) : (String) -> String? {

  override fun invoke(productCode: String): String? {
    // The plugin map is resolved from the scope on each call, and an unregistered product code
    // yields null.
    return scope.get<Map<String, VerticalPlugin>>(
      PluginRegistry.pluginTable, null
    )[productCode]?.name
  }
}
