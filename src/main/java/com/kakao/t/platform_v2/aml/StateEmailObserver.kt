/*
 * Acts on a state snapshot: on an email input error it focuses the field and posts the error
 * message; otherwise it submits.
 */
package com.kakao.t.platform_v2.aml

class StateEmailObserver(private val fragment: AmlCddFragment) : Function1<AmlCddState, Unit> {
    override fun invoke(amlCddState: AmlCddState) {
        if (amlCddState.showEmailInputError) {
            fragment.binding.tieEmail.requestFocus()
            fragment.binding.tieEmail.post(EmailErrorRunnable(fragment))
        } else {
            fragment.vm.submit()
        }
    }
}
