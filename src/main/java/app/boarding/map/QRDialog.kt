/*
 * Dialog state with no data; as a data object it is one shared instance.
 */
package app.boarding.map

import com.kakao.mdrt.presentation.base.DialogState

data object QRDialog : DialogState()
