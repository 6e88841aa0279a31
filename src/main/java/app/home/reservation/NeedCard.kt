/*
 * Defines a singleton DialogState with no data, whose equality and toString come from data object.
 */
package app.home.reservation

import com.kakao.mdrt.presentation.base.DialogState

data object NeedCard : DialogState()
