package app.biz2

/**
 * Not Parcelable, unlike BizGroup2, so it cannot be written to a Parcel.
 */
data class BizGroupUseReason(
    val isRequired: Boolean,
    val reasonType: UseReasonType,
    val description1: String?,
    val options1: List<String>?,
    val description2: String?
) {

    enum class UseReasonType {
        INPUT,
        SELECT,
        SELECT_WITH_MANUAL_INPUT_OPTION,
        SELECT_THEN_INPUT
    }
}
