package com.kakao.wheel.presentation.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.kakao.wheel.presentation.viewmodel.WheelCallBizViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Resolves WheelCallBizViewModel through Koin when invoked. The owner supplier picks the store, so
 * fragments using an activity-scoped owner share one business state.
 */
class WheelCallBizViewModelProvider(
    private val fragment: Fragment, private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner, private val parameters: (() -> DefinitionParameters)?
) : () -> ViewModel {
    override fun invoke() =
        fragment.getViewModel(
            qualifier,
            state,
            owner,
            WheelCallBizViewModel::class,
            parameters
        )
}
