/*
 * Dialog state that carries a list of reservation cards.
 */
package app.boarding.map

import app.booking8.ReservationCard
import com.kakao.mdrt.presentation.base.DialogState

data class CardListDialog(
    val cardList: List<ReservationCard>
) : DialogState()
