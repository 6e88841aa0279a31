package com.kakao.t.library.pin.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only pin lacks SerialName, so its JSON key stays "pin"; oldPin and hashId accept null.
 */
@Serializable
data class ChangePrilaZaBodyDto (

    // 이전 pin
    @SerialName("old_pin")
    val oldPin : String?,

    // old_pin (이전 pin) 발급받은 hashId
    @SerialName("hash_id")
    val hashId : String?,


    // 새 pin
    val pin : String,

)
