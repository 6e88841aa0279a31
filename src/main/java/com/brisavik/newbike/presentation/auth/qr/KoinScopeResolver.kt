package com.brisavik.newbike.presentation.auth.qr

import org.koin.core.qualifier.Qualifier
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import app.api6.DebtCollector

// Looks up the DebtCollector in the Koin scope of the given component.
class KoinScopeResolver(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: Function0<ParametersHolder>
) : Function0<DebtCollector> {
  /**
   * A new lookup runs on every invoke. A null qualifier asks for the unqualified DebtCollector.
   */
  override fun invoke(): DebtCollector = callbacks.getKoinScope().get(DebtCollector::class, qualifier, parameters)
}
