/*
 * Dialog state holding the card companies offered in the card picker dialog.
 */
package app.card2

import app.booking8.CardCompany
import com.kakao.mdrt.presentation.base.DialogState

data class CardListDialog(val cardList: List<CardCompany>) : DialogState()
