package com.brisavik.newbike.presentation.home

import fenvovo.FenvoVoConfig
import android.content.ComponentCallbacks
import dj0.a_2
import org.koin.android.ext.android.getKoinScope

public class KoinServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: Function0<*>?
) : () -> FenvoVoConfig {
  /**
   * Looks up FenvoVoConfig in the Koin scope on every call, using the optional qualifier and
   * parameters.
   */
  override fun invoke(): FenvoVoConfig = callbacks.getKoinScope().get(FenvoVoConfig::class, qualifier,
      parameters)
}
