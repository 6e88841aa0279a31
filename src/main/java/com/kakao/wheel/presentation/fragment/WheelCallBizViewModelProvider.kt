/*
 * When invoked, resolves a WheelCallBizViewModel through Koin for the given fragment, passing the
 * qualifier, store-owner supplier and parameters through unchanged.
 */
package com.kakao.wheel.presentation.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.kakao.wheel.presentation.viewmodel.WheelCallBizViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class WheelCallBizViewModelProvider(
    private val fragment: Fragment, private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelStoreOwner, private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    /**
     * A given state supplier is wrapped so that the Bundle it returns goes under DEFAULT_ARGS_KEY
     * in fresh creation extras at resolution time. With no supplier, null extras are passed
     * instead.
     */
    override fun invoke() =
        fragment.getViewModel<WheelCallBizViewModel>(
            qualifier,
            owner,
            state?.let { { MutableCreationExtras().apply { set(DEFAULT_ARGS_KEY, it()) } } },
            parameters
        )
}
