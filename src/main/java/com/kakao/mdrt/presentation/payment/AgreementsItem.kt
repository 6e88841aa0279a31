/*
 * Renders the agreement checklist as one lazy-list entry by passing the scene's agreements, the
 * per-item checked states, the overall checked flag and both change callbacks straight through to
 * AgreementsSection. The class keeps no state of its own: checked values arrive as constructor
 * arguments, and changes leave through the callbacks.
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

private class AgreementsItem(
    private val scene: Scene.RegularPayment,
    private val checkedStates: List<Boolean>,
    private val allChecked: Boolean,
    private val onAllCheckedChange: (Boolean) -> Unit,
    private val onItemCheckedChange: (Boolean, Int) -> Unit,
) {
    @Composable
    fun invoke(item: LazyItemScope) {
        AgreementsSection(
            Modifier
                .fillMaxWidth()
                .padding(20.dp)
                .border(1.dp, RenbezaTheme.colors.neutral6, RoundedCornerShape(4.dp))
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp),
            agreements = scene.agreements,
            checkedStates = checkedStates,
            allChecked = allChecked,
            onAllCheckedChange = onAllCheckedChange,
            onItemCheckedChange = onItemCheckedChange,
        )
    }
}
