/*
 * Immutable Mavericks state for the card registration screen, holding the payment type, the open
 * dialog, the chosen card company, the secure input fields and four async loads. The secondary
 * constructor builds the first state from navigation args and an accessibility flag, leaving the
 * rest at defaults.
 */
package com.kakao.mdrt.presentation.card

import app.booking7.Destination
import app.booking7.SecureKeypadInfo
import app.booking8.CardCompany
import app.booking8.RegisteredCard
import app.card2.PaymentType
import app.composable.SecureField
import app.composable.SecureKeyItem
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.map.util.isLoading
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.t.library.user.data.model.remote.Agreement

data class CardRegistrationState(
    val type: PaymentType,
    val dialog: DialogState = DialogState.None,
    val card: CardCompany? = null,
    val secureFields: List<SecureField> = emptyList(),
    val cardList: Async<List<CardCompany>> = Uninitialized,
    val secureKeypadInfo: Async<SecureKeypadInfo> = Uninitialized,
    val registeredCard: Async<RegisteredCard> = Uninitialized,
    val agreements: Async<List<Agreement>> = Uninitialized,
    val isRegisterAvailable: Boolean = false,
    val isTouchExplorationEnabled: Boolean = false,
) : MavericksState {

    constructor(args: Destination.CardRegistration, isTouchExplorationEnabled: Boolean) : this(
        type = args.type,
        isTouchExplorationEnabled = isTouchExplorationEnabled,
    )

    /**
     * Body properties are recomputed on every copy(), so this flag follows the three loads;
     * agreements is not among its inputs.
     */
    val isLoading: Boolean = isLoading(cardList, secureKeypadInfo, registeredCard)

    /**
     * Falls back to an empty list while the keypad info holds no value, as when it is still
     * Uninitialized.
     */
    val secureKeyItemList: List<SecureKeyItem> = secureKeypadInfo()?.keyItemList ?: emptyList()
}
