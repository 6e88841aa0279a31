/*
 * Gson-mapped request body for placing an order: a package id plus nested vehicle and visit
 * information, with an optional valet block. Each JSON key is fixed by @SerializedName, so
 * renaming a Kotlin property does not change the wire format.
 */
package app.booking6

import com.google.gson.annotations.SerializedName

data class OrderRequest(
    @SerializedName("package_id")
    val package_id: String,
    @SerializedName("information")
    val information: Information
) {
    /**
     * Only plateNumber and arrivalTime must be given by the caller; every other field defaults to
     * null.
     */
    data class Information(
        @SerializedName("plateNumber")
        val plateNumber: String,
        @SerializedName("arrivalTime")
        val arrivalTime: String,
        @SerializedName("origin")
        val origin: String? = null,
        @SerializedName("carId")
        val carId: Long? = null,
        @SerializedName("kind")
        val kind: String? = null,
        @SerializedName("serviceName")
        val serviceName: String? = null,
        @SerializedName("deviceUuid")
        val deviceUuid: String? = null,
        @SerializedName("inOutLogId")
        val inOutLogId: Long? = null,
        @SerializedName("options")
        val options: Options? = null
    ) {
        data class Options(
            @SerializedName("VALET")
            val VALET: ValetOption
        ) {
            /**
             * visitDate must always be supplied, while dropOff and returnDate may be left null.
             */
            data class ValetOption(
                @SerializedName("dropOff")
                val dropOff: String? = null,
                @SerializedName("returnDate")
                val returnDate: String? = null,
                @SerializedName("visitDate")
                val visitDate: String
            )
        }
    }
}
