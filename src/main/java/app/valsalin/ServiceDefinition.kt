/*
 * Supplies the A/B test provider as a Koin definition; each invoke builds a new AbTestManager from
 * scope dependencies.
 */
package app.valsalin

import analytics2.ABTestProvider
import app.abtest.AbTestManager
import app.location5.BuildInfo
import app.prefs.LocalCache
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides the A/B test manager.
 */
internal object ServiceDefinition : (Scope, ParametersHolder) -> ABTestProvider {
  override fun invoke(scope: Scope, p: ParametersHolder): ABTestProvider {
    // LocalCache and BuildInfo must already be registered in the scope, or get fails.
    return AbTestManager(scope.androidContext(), scope.get<LocalCache>(), scope.get<BuildInfo>())
  }
}
