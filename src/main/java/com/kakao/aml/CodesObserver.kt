package com.kakao.aml

internal class CodesObserver(private val fragment: AmlEddFragment): (AmlEddState) -> Unit {
    override fun invoke(state: AmlEddState) {
        // Does nothing while codes is null; binding waits until codes arrive.
        state.codes?.also {
            fragment.bindCodes(it, state.form)
        }
    }
}
