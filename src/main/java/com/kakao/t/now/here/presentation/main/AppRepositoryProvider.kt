/*
 * Supplies a UrlConfig on demand by resolving it from the Koin scope of the given component.
 */
package com.kakao.t.now.here.presentation.main

import org.koin.android.ext.android.getKoinScope
import android.content.ComponentCallbacks
import app.endpoint.UrlConfig

class AppRepositoryProvider(
  public val componentCallbacks: ComponentCallbacks,
  public val qualifier: org.koin.core.qualifier.Qualifier?,
  public val parameters: Function0<Nothing>?
) : Function0<UrlConfig> {
  public override fun invoke(): UrlConfig {
    // Each call repeats the lookup, passing the stored qualifier and parameters through unchanged.
    return componentCallbacks.getKoinScope().get(UrlConfig::class, qualifier, parameters)
  }
}
