package com.kakao.t.now.here.presentation.main

import android.content.ComponentCallbacks
import app.endpoint.UrlConfig

class AppRepositoryProvider(
  public val componentCallbacks: ComponentCallbacks,
  public val qualifier: HG.a_2?,
  public val parameters: Function0<Nothing>?
) : Function0<UrlConfig> {
  /**
   * Resolves UrlConfig on every call; the qualifier and parameters may both be null.
   */
  public override fun invoke(): UrlConfig {
    return lG.a_2.getKoinScope(componentCallbacks).get(UrlConfig::class, qualifier, parameters)
  }
}
