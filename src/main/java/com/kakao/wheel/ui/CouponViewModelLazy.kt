/*
 * Resolves PaymentSetupViewModel through Koin, bound to the activity's ViewModelStore and Koin
 * scope, passing qualifier and parameters as given.
 */
package com.kakao.wheel.ui

import androidx.activity.ComponentActivity
import org.koin.core.parameter.ParametersDefinition
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.qualifier.Qualifier
import com.kakao.wheel.presentation.viewmodel.PaymentSetupViewModel

class CouponViewModelLazy(private val activity: ComponentActivity, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?, private val store: Function0<*>?, private val extras: Function0<*>?) : Function0<ViewModel> {
   @Suppress("UNCHECKED_CAST")
   override fun invoke(): ViewModel{
      // Creation extras come from the extras lambda when it exists and yields non-null; otherwise
      // the activity defaults apply, and a non-CreationExtras result throws ClassCastException.
      return resolveViewModel(PaymentSetupViewModel::class, activity.viewModelStore, null, (extras?.invoke() as CreationExtras?) ?: activity.defaultViewModelCreationExtras, qualifier, activity.getKoinScope(), parameters)
   }
}
