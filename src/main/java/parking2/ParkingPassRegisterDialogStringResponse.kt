/*
 * Gson maps snake_case JSON keys onto a required guide type and optional main and sub copy texts.
 */
package parking2

import com.google.gson.annotations.SerializedName

data class ParkingPassRegisterDialogStringResponse(
    @SerializedName("guide_type")
    val guideType: String,
    @SerializedName("main_copy")
    val mainCopy: String?,
    @SerializedName("sub_copy")
    val subCopy: String?
) {
    /**
     * Log label names a different type than the class.
     */
    override fun toString(): String {
        return "GetParkingPassRegisterDialogStringResp(guideType=$guideType, mainCopy=$mainCopy, subCopy=$subCopy)"
    }
}
