package com.brisavik.newbike.presentation.home

import android.content.ComponentCallbacks
import category.CategoryApi
import dj0.a_2
import org.koin.android.ext.android.getKoinScope

public class KoinDependencyProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: Function0<*>?
) : () -> CategoryApi {
  /**
   * Looks up CategoryApi in the callbacks' Koin scope on every call, using the optional qualifier
   * and parameters.
   */
  override fun invoke(): CategoryApi = callbacks.getKoinScope().get(CategoryApi::class, qualifier,
      parameters)
}
