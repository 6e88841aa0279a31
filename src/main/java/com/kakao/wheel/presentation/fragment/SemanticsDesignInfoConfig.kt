package com.kakao.wheel.presentation.fragment

import design.BaseViewModel
import design.DesignInfoHolder
import kotlin.jvm.internal.Lambda
import semantics.SemanticsReceiver

class SemanticsDesignInfoConfig(
    private val designInfo: DesignInfoHolder
) : Lambda<Unit>(1), (SemanticsReceiver) -> Unit {

    /**
     * The same designInfo captured at construction is applied on every invocation.
     */
    override fun invoke(semantics: SemanticsReceiver) {
        BaseViewModel.setDesignInfoProvider(semantics, designInfo)
    }
}
