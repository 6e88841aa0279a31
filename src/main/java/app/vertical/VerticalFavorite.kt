/*
 * Holds a saved favorite place and derives two views from it on each access: a display name that
 * prefers the nickname, and a VerticalPlaceInfo carrying the name, coordinates, addresses, poiId
 * and rpFlag but no phone number.
 */
package app.vertical

/**
 * The last four fields default to null. placeInfo copies the original name rather than
 * displayName, so a nickname never reaches it.
 */
data class VerticalFavorite(
    val id: String,
    val name: String,
    val x: Int,
    val y: Int,
    val folderIds: List<Long>,
    val rpFlag: String,
    val address: String?,
    val roadAddress: String?,
    val poiId: String?,
    val updateTime: Long,
    val nickname: String? = null,
    val memo: String? = null,
    val lastDriveTime: String? = null,
    val distance: Int? = null
) {
    /**
     * 별칭 또는 원본 이름 반환
     */
    val displayName: String
        get() = nickname ?: name

    /**
     * VerticalPlaceInfo로 변환
     */
    val placeInfo: VerticalPlaceInfo
        get() = VerticalPlaceInfo(
            name = name,
            x = x,
            y = y,
            addr = address,
            road_addr = roadAddress,
            tel = null,
            poiId = poiId,
            rpFlag = rpFlag
        )
}
