/*
 * When invoked, resolves a UrlConfig from the Koin scope of the given component, passing along the
 * optional qualifier and parameter definition. Koin throws if no matching definition is
 * registered.
 */
package com.kakao.t.now.here.presentation.main.write

import org.koin.android.ext.android.getKoinScope
import android.content.ComponentCallbacks
import app.endpoint.UrlConfig

class ScopeResolverLambda(
  private val `$this$scopeResolver`: ComponentCallbacks,
  private val `$qualifier`: org.koin.core.qualifier.Qualifier?,
  private val `$parameters`: org.koin.core.parameter.ParametersDefinition?,
) : () -> UrlConfig {
  public override operator fun invoke(): UrlConfig =
      `$this$scopeResolver`.getKoinScope().get(UrlConfig::class, `$qualifier`,
      `$parameters`)
}
