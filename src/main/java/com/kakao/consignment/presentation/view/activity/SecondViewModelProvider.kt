/*
 * Resolves the coupon payment view model through Koin. The model is bound to the given activity's
 * view model store and Koin scope.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.consignment.presentation.viewmodel.CouponPaymentViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class SecondViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> CouponPaymentViewModel {
    override fun invoke(): CouponPaymentViewModel {
        val store = activity.viewModelStore
        // When an extras producer is supplied, it is called on each invocation. Without one, the
        // activity's default creation extras apply.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope = activity.getKoinScope()
        // The key argument is null, so no custom store key is set. The qualifier and parameters
        // are passed through unchanged.
        return resolveViewModel(
            CouponPaymentViewModel::class,
            store,
            null,
            extras,
            qualifier,
            scope,
            parameters,
        )
    }
}
