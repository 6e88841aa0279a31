package app.valsalin

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides a lookup from a product code to the name of its vertical plugin.
 */
internal object PluginLookupDefinition : (Scope, ParametersHolder) -> (String) -> String? {
  override fun invoke(scope: Scope, p: ParametersHolder): (String) -> String? {
    // The lookup keeps the scope and reads the plugin table on every call.
    return PluginNameLookup(scope)
  }
}
