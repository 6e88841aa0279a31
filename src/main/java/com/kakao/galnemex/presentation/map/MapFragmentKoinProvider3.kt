/*
 * Looks up a PopupDisplayer in the Koin scope belonging to the given callbacks each time the
 * function is called.
 */
package com.kakao.galnemex.presentation.map

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import app.popup2.PopupDisplayer

class MapFragmentKoinProvider3(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<PopupDisplayer> {
  /**
   * The qualifier and parameters are passed straight to the scope lookup, so a mismatch surfaces
   * only when invoked.
   */
  public override operator fun invoke(): PopupDisplayer = callbacks.getKoinScope().get<PopupDisplayer>(PopupDisplayer::class, this.qualifier, this.parameters)
}
