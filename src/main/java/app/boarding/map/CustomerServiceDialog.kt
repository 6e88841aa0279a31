/*
 * Dialog state holding a title, a subtitle and a phone number as strings.
 */
package app.boarding.map

import com.kakao.mdrt.presentation.base.DialogState

data class CustomerServiceDialog(
    val title: String,
    val subtitle: String,
    val phoneNumber: String
) : DialogState()
