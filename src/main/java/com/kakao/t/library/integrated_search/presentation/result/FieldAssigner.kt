/*
 * Callback that stores each ScrollState it receives into the fragment's usageState, replacing any
 * earlier value.
 */
package com.kakao.t.library.integrated_search.presentation.result

import androidx.compose.foundation.ScrollState

internal class FieldAssigner(private val fragment: BelveRoResultFragment) : (ScrollState) -> Unit {

    public override fun invoke(it: ScrollState) {
        fragment.usageState = it
    }
}
