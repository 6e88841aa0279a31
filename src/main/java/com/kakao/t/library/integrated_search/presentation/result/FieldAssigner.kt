package com.kakao.t.library.integrated_search.presentation.result

import state.UsageState

internal class FieldAssigner(private val fragment: BelveRoResultFragment) : (UsageState) -> Unit {

    public override fun invoke(it: UsageState) {
        // Overwrites the fragment's usageState with each value; the latest one wins.
        fragment.usageState = it
    }
}
