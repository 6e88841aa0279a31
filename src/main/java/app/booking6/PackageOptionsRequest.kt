/*
 * Gson-mapped body that carries a single verticalCode for package options.
 */
package app.booking6

import com.google.gson.annotations.SerializedName

data class PackageOptionsRequest(
    @SerializedName("verticalCode") val verticalCode: String
)
