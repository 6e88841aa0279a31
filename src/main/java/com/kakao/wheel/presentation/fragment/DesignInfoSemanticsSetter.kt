package com.kakao.wheel.presentation.fragment

import constraintlayout.TextStyle
import constraintlayout.designInfoProvider
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class DesignInfoSemanticsSetter(private val designInfo: TextStyle) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Sets only designInfoProvider. Other semantics on the receiver are left untouched.
        semantics.designInfoProvider = designInfo
    }
}
