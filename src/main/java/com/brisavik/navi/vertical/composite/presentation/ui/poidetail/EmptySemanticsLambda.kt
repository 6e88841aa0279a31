package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * 아무 semantics도 설정하지 않는 빈 [SemanticsPropertyReceiver] 람다.
 */
internal object EmptySemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    /**
     * One shared object, so every use passes the same instance.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) = Unit
}
