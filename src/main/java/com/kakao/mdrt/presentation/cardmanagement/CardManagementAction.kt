/*
 * Two actions: delete the chosen registered card, or start card registration.
 */
package com.kakao.mdrt.presentation.cardmanagement

import app.booking8.RegisteredCard

sealed interface CardManagementAction {
    data class Deletion(val selectedCard: RegisteredCard) : CardManagementAction

    data object Registration : CardManagementAction
}
