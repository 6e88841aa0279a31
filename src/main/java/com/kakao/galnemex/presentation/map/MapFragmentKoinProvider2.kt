package com.kakao.galnemex.presentation.map

import android.content.ComponentCallbacks
import app.endpoint.UrlConfig
import org.koin.core.qualifier.Qualifier
import koinext.KoinScopes

/**
 * Resolves UrlConfig from the scope of callbacks on every call; nothing is cached here.
 */
class MapFragmentKoinProvider2(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: Function0<*>?) : Function0<UrlConfig> {
  public override operator fun invoke(): UrlConfig = KoinScopes.getKoinScope(callbacks).get<UrlConfig>(UrlConfig::class, this.qualifier, this.parameters)
}
