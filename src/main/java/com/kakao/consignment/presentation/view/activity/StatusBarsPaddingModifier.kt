package com.kakao.consignment.presentation.view.activity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

// Pads the modifier by the top status bar inset.
val StatusBarsPaddingModifier: @Composable Modifier.() -> Modifier = {
    val paddingValues: PaddingValues = rememberInsetsPaddingValues(
        insets = LocalWindowInsets.current.statusBars,
        applyTop = true
    )
    val modifier2: Modifier = this.padding(paddingValues)
    modifier2
}
