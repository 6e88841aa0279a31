/*
 * Semantics block that puts the given DesignInfoProvider under DesignInfoDataKey on the receiving
 * node, usable wherever a (SemanticsPropertyReceiver) -> Unit is expected.
 */
package com.kakao.wheel.presentation.fragment

import androidx.constraintlayout.compose.DesignInfoProvider
import androidx.constraintlayout.compose.DesignInfoDataKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class DesignInfoSemanticsApplier(private val designInfo: DesignInfoProvider) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics[DesignInfoDataKey] = designInfo
    }
}
