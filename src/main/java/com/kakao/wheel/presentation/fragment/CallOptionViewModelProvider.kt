package com.kakao.wheel.presentation.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.kakao.wheel.presentation.viewmodel.CallOptionViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Resolves CallOptionViewModel through Koin when invoked. Instances are shared by every caller
 * whose owner supplier returns the same store, so the owner sets their lifetime.
 */
class CallOptionViewModelProvider(
    private val fragment: Fragment, private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner, private val parameters: (() -> DefinitionParameters)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return fragment.getViewModel(
            qualifier,
            state,
            owner,
            CallOptionViewModel::class,
            parameters
        )
    }
}
