package com.brisavik.newbike.presentation.auth.qr

import HG.a_2
import android.content.ComponentCallbacks
import lG.getKoinScope
import app.api6.DebtCollector

// Looks up the DebtCollector in the Koin scope of the given component.
class KoinScopeResolver(
  private val callbacks: ComponentCallbacks,
  private val qualifier: a_2?,
  private val parameters: Function0<Any>
) : Function0<DebtCollector> {
  /**
   * A new lookup runs on every invoke. A null qualifier asks for the unqualified DebtCollector.
   */
  override fun invoke(): DebtCollector = callbacks.getKoinScope().get(DebtCollector::class, qualifier, parameters)
}
