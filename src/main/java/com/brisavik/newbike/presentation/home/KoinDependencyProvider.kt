package com.brisavik.newbike.presentation.home

import android.content.ComponentCallbacks
import app.api6.VerticalPopupNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

public class KoinDependencyProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> VerticalPopupNavigator {
  /**
   * Looks up VerticalPopupNavigator in the callbacks' Koin scope on every call, using the optional qualifier
   * and parameters.
   */
  override fun invoke(): VerticalPopupNavigator = callbacks.getKoinScope().get(VerticalPopupNavigator::class, qualifier,
      parameters)
}
