@file:JvmName("BankAccountKt")

package com.kakao.t.library.user.repository.model

import com.kakao.t.library.user.data.remote.model.BankDto

/*
Extension functions from Dto to Model
*/
fun BankDto.convert(): Bank {
    // Both arguments are Strings, so swapping their order would still compile.
    return Bank(display_name, code)
}
