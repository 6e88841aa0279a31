/*
 * Dialog state with no fields, so one shared data object serves.
 */
package reservation.ui

import com.kakao.mdrt.presentation.base.DialogState

data object CardRegistration : DialogState()
