/*
 * Renders the boarding information section as a lazy list item, passing through the scene, the
 * registered cards and the two action callbacks in their constructor order. The section gets full
 * width and 20dp padding on every side.
 */
package com.kakao.mdrt.presentation.payment

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.booking8.RegisteredCard

class PaymentContentItemLambda(private val scene: Scene.Payment, private val boardingInfo: List<RegisteredCard>, private val onFirstAction: () -> Unit, private val onSecondAction: () -> Unit) {
    @Composable
    fun invoke(itemScope: LazyItemScope) {
        BoardingInformationSection(scene, boardingInfo, Modifier.fillMaxWidth().padding(20.dp), onFirstAction, onSecondAction)
    }
}
