package favoriteplace.data.model

import java.time.ZonedDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 收藏地点的详情数据
 */
@Serializable
@SerialName("com.kakao.t.library.favoriteplace.data.model.FavoritePlaceDetailDto")
data class FavoritePlaceDetailDto(
    val id: Long,
    @SerialName("category_id")
    val categoryId: String,
    val lat: Double,
    val lng: Double,
    val name: String,
    val address: String? = null,
    @SerialName("address_detail")
    val addressDetail: String? = null,
    @SerialName("zone_num")
    val zoneNum: String? = null,
    val contact: String? = null,
    val nickname: String? = null,
    @SerialName("memo_list")
    val memoList: List<FavoritePlaceMemoDto>? = null,
    @SerialName("created_at")
    @Contextual
    val createdAt: ZonedDateTime,
    @SerialName("updated_at")
    @Contextual
    val updatedAt: ZonedDateTime,
    @SerialName("poi_id")
    val poiId: String? = null
)
