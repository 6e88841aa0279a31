/*
 * Gson model of a location search result, where the place may be null but an address is always
 * declared.
 */
package api.response

import com.google.gson.annotations.SerializedName

/**
 * A null place means the response has no matched place, only an address.
 */
data class LocationSearchRespModel(
  @SerializedName("place") val place: Place?,
  @SerializedName("address") val address: Address
) {
  data class Place(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String
  )

  data class Address(
    @SerializedName("type") val type: String,
    @SerializedName("name") val name: String
  )
}
