/*
 * Supplies an AnalyticsAdapter on demand by resolving it from the Koin scope of the given
 * component.
 */
package com.kakao.t.now.here.presentation.main

import org.koin.android.ext.android.getKoinScope
import android.content.ComponentCallbacks
import analytics2.AnalyticsAdapter

class PreferencesProvider(
  public val componentCallbacks: ComponentCallbacks,
  public val qualifier: org.koin.core.qualifier.Qualifier?,
  public val parameters: Function0<Nothing>?
) : Function0<AnalyticsAdapter> {
  public override fun invoke(): AnalyticsAdapter {
    // Each call repeats the lookup with the stored qualifier and parameters.
    return componentCallbacks.getKoinScope().get(AnalyticsAdapter::class, qualifier, parameters)
  }
}
