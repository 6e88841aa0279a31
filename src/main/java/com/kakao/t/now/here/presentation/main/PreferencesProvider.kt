package com.kakao.t.now.here.presentation.main

import android.content.ComponentCallbacks
import analytics2.AnalyticsAdapter

class PreferencesProvider(
  public val componentCallbacks: ComponentCallbacks,
  public val qualifier: HG.a_2?,
  public val parameters: Function0<Nothing>?
) : Function0<AnalyticsAdapter> {
  /**
   * Looks up AnalyticsAdapter on every call, passing the optional qualifier and parameters through
   * unchanged.
   */
  public override fun invoke(): AnalyticsAdapter {
    return lG.a_2.getKoinScope(componentCallbacks).get(AnalyticsAdapter::class, qualifier, parameters)
  }
}
