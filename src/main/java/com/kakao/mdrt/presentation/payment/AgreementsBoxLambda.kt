/*
 * Renders the agreements section as one lazy list item, giving it full width and a rounded 1dp
 * border in the theme's neutral6 color. The scene's agreements, the checked flags, the enabled
 * flag and both toggle callbacks pass straight through.
 */
package com.kakao.mdrt.presentation.payment

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

class AgreementsBoxLambda(private val scene: Scene.Payment, private val checkedList: List<Boolean>, private val isEnabled: Boolean, private val onAllToggle: (
        Boolean) -> Unit, private val onItemToggle: (Boolean, Int) -> Unit) {
    @Composable
    fun invoke(itemScope: LazyItemScope) {
        // Modifier order matters: the first 20dp padding lies outside the border as a margin,
        // while the later 16/16/16/12 padding lies inside it and spaces the content from the
        // border.
        AgreementsSection(Modifier.fillMaxWidth().padding(20.dp).border(1.dp, RenbezaTheme.colors.neutral6, RoundedCornerShape(
            4.dp)).padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp), scene.agreements, checkedList, isEnabled, onAllToggle, onItemToggle)
    }
}
