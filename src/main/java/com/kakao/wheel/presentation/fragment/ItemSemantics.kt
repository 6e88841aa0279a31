/*
 * Builds the accessibility description of a service row as a button, with its name and accessible
 * fare joined by a comma, plus a state string.
 */
package com.kakao.wheel.presentation.fragment

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription
import app.wheel.call.ServiceTypeViewData

internal class ItemSemantics(private val item: ServiceTypeViewData) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = item.name + ", " + item.finalFareForAccessibility
        // Dimmed is checked before selected, so a row that is both dimmed and selected reports the
        // first string.
        receiver.stateDescription = if (item.isDimmed) "\ube44\ud65c\uc131\ud654\ub428" else if (item.isSelected) "\uc120\ud0dd\ub428" else "\uc120\ud0dd\uc548\ub428"
        receiver.role = Role.Button
    }
}
