package com.kakao.t.now.here.presentation.main.write

import android.content.ComponentCallbacks
import app.endpoint.UrlConfig

class ScopeResolverLambda(
  private val `$this$scopeResolver`: ComponentCallbacks,
  private val `$qualifier`: HG.a_2?,
  private val `$parameters`: (() -> Any)?,
) : () -> UrlConfig {
  /**
   * Resolves UrlConfig on each call, passing the qualifier and parameters through as given, either
   * of which may be null.
   */
  public override operator fun invoke(): UrlConfig =
      lG.a_2.getKoinScope(`$this$scopeResolver`).get(UrlConfig::class, `$qualifier`,
      `$parameters`)
}
