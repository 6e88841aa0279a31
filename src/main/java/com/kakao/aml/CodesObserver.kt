/*
 * State observer that binds the form with the loaded codes; while state.codes is null it does
 * nothing.
 */
package com.kakao.aml

import com.kakao.t.platform_v2.aml.AmlEddFragment
import com.kakao.t.platform_v2.aml.AmlEddState

internal class CodesObserver(private val fragment: AmlEddFragment): (AmlEddState) -> Unit {
    override fun invoke(state: AmlEddState) {
        state.codes?.also {
            fragment.bindForm(it, state.form)
        }
    }
}
