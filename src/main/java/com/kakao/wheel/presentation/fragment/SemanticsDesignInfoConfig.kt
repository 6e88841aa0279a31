/*
 * A semantics callback that stores the given DesignInfoProvider under DesignInfoDataKey, exposing
 * a ConstraintLayout composable's design info through Compose semantics properties.
 */
package com.kakao.wheel.presentation.fragment

import androidx.constraintlayout.compose.DesignInfoProvider
import androidx.constraintlayout.compose.DesignInfoDataKey
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class SemanticsDesignInfoConfig(
    private val designInfo: DesignInfoProvider
) : Lambda<Unit>(1), (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics[DesignInfoDataKey] = designInfo
    }
}
