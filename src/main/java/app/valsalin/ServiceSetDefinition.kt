package app.valsalin

import analytics2.AnalyticsAdapter
import analytics2.CompositeAnalyticsAdapter
import app.abtest.TiaraAnalytics
import app.analytics.AppsFlyerAnalyticsLogger
import app.location5.BuildInfo
import app.prefs.LocalCache
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the composite analytics adapter from the Tiara and AppsFlyer adapters.
 * The Tiara adapter gets level 1 when the devtool is enabled, otherwise 10.
 */
internal object ServiceSetDefinition : (Scope, ParametersHolder) -> AnalyticsAdapter {
  override fun invoke(scope: Scope, p: ParametersHolder): AnalyticsAdapter {
    // The level is read once, when this definition resolves, so a devtool change afterwards does
    // not alter an adapter already built.
    val level = if (scope.get<BuildInfo>().isDevtoolEnabled) 1 else 10
    val app = scope.androidApplication()
    var tiaraAnalytics = TiaraAnalytics(app, scope.get<LocalCache>(), level)
    // The adapters are held in a set, so two equal adapters are kept once, in the order written.
    var adapters = setOf<AnalyticsAdapter>(
      tiaraAnalytics,
      AppsFlyerAnalyticsLogger(app),
    ) + emptySet<AnalyticsAdapter>()
    return CompositeAnalyticsAdapter(adapters)
  }
}
