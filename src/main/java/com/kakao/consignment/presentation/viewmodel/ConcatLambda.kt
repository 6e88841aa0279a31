/*
 * Builds a phone-call side effect whose number is the two strings joined with no separator.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.presentation.viewmodel.PostDispatchViewModel.SideEffect

class ConcatLambda(private val left: String, private val right: String) {
    suspend operator fun invoke(): SideEffect.PhoneCall = SideEffect.PhoneCall(left + right)
}
