/*
 * Describes a dialog mapped by Gson from the SerializedName keys, with type defaulting to alert
 * and message to empty, while the negative button and callback URL may be null.
 */
package co.vellezo.offerwall.data

import com.google.gson.annotations.SerializedName

open class CustomDialog constructor (
    @SerializedName("type")
    val type: String = "alert",

    @SerializedName("message")
    val message: String = "",

    @SerializedName("positive_button")
    val positiveButton: String = "확인",
    
    @SerializedName("negative_button")
    var negativeButton: String?,
    
    @SerializedName("positive_callback_url")
    var positiveCallbackUrl: String?
)
