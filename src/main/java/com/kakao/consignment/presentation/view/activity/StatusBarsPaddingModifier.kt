package com.kakao.consignment.presentation.view.activity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Pads the modifier by the top status bar inset.
val StatusBarsPaddingModifier: @Composable Modifier.() -> Modifier = {
    val paddingValues: PaddingValues = WindowInsets.statusBars.only(WindowInsetsSides.Top).asPaddingValues()
    val modifier2: Modifier = this.padding(paddingValues)
    modifier2
}
