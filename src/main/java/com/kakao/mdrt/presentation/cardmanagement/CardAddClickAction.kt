/*
 * No-argument click callback that logs an analytics action and then asks the view model to load
 * the add-card dialog.
 */
package com.kakao.mdrt.presentation.cardmanagement

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.cardmanagement.CardManagementViewModel

class CardAddClickAction(
        private val analytics: AnalyticsAdapter,
        private val viewModel: CardManagementViewModel,
): () -> Unit {
    override fun invoke() {
        // The event is logged first, so each click is recorded before the dialog is requested.
        analytics.logTiara(AnalyticsEvent.Action("\uad11\uc5ed\ucf5c\ubc84\uc2a4_\uad50\ud1b5\uce74\ub4dc\uad00\ub9ac_\uad50\ud1b5\uce74\ub4dc\ub4f1\ub85d"))
        viewModel.loadCardAddDialog()
    }
}
