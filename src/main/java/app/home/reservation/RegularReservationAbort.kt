/*
 * Defines a DialogState that carries a title and a description, and data class equality compares
 * both strings.
 */
package app.home.reservation

import com.kakao.mdrt.presentation.base.DialogState

data class RegularReservationAbort(val title: String, val desc: String) : DialogState()
