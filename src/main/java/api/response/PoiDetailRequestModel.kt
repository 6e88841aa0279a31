/*
 * Gson request body listing the ids to look up and their id type.
 */
package api.response

import com.google.gson.annotations.SerializedName

data class PoiDetailRequestModel(
  @SerializedName("id_list") val idList: List<String>,
  @SerializedName("id_type") val idType: String
)
