/*
 * Gson maps the response's encoded_id field into value.
 */
package app.offerwall3

import com.google.gson.annotations.SerializedName

data class EncodedId(
    @SerializedName("encoded_id") val value: String
)
