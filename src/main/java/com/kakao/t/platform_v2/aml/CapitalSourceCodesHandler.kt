/*
 * Reacts to AmlEddState changes by binding codes and form to the fragment only when the state
 * carries codes.
 */
package com.kakao.t.platform_v2.aml

import aml2.TypeCodeContainer

internal class CapitalSourceCodesHandler(
    private val fragment: AmlEddFragment
) : Function1<AmlEddState, Unit> {
    override operator fun invoke(state: AmlEddState) {
        // A null codes value skips binding entirely.
        val codes: TypeCodeContainer = state.codes ?: return
        fragment.bindForm(codes, state.form)
    }
}
