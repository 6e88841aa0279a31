package com.kakao.wheel.ui

import androidx.activity.ComponentActivity
import org.koin.core.parameter.ParametersDefinition
import androidx.lifecycle.ViewModel
import com.kakao.wheel.presentation.viewmodel.CallViewModel

/**
 * The instance produced is a CallViewModel; all nullable function arguments are forwarded
 * unchanged.
 */
class DriverViewModelLazy(private val activity: ComponentActivity, private val qualifier: o.a.c.j.a?, private val parameters: ParametersDefinition?, private val store: Function0<*>?, private val extras: Function0<*>?) : Function0<ViewModel> {
   @Suppress("UNCHECKED_CAST")
   override fun invoke(): ViewModel{
      return o.a.b.b.e.a.a.getViewModel(activity, qualifier, parameters as Function0<Nothing>?, store as Function0<Nothing>?, CallViewModel::class, extras as Function0<Nothing>?)
   }
}
