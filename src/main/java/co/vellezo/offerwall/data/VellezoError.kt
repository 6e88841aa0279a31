/*
 * Gson-mapped error carrying a numeric code, a message and an optional CustomDialog.
 */
package co.vellezo.offerwall.data

import com.google.gson.annotations.SerializedName

open class VellezoError constructor (
    @SerializedName("code")
    val code: Int = 0,

    @SerializedName("message")
    val message: String = "",

    @SerializedName("dialog")
    var dialog: CustomDialog? = null
)
