/*
 * Converts favorite-place models to request DTOs and converts response DTOs back into models.
 * toRequest and toAddRequest build outgoing bodies, and toPlace and toFavoriteList read responses.
 * Since the DTOs carry no preset type, the preset is either passed in by the caller or set from
 * the slot an entry occupies. The object keeps no state, so its functions can be called in any
 * order.
 */
package app.favorite

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.NewFavoritePlace
import app.favorite2.FavoritePlace
import app.favorite2.FavoritePlaceDetail
import app.favorite2.FavoritePlaceListContainer
import app.favorite2.FavoritePlaceMemo
import app.favorite2.PlaceType
import favoriteplace.data.model.FavoritePlaceContainerDto
import favoriteplace.data.model.FavoritePlaceDetailDto
import favoriteplace.data.model.FavoritePlaceDto
import favoriteplace.data.model.FavoritePlaceMemoDto
import favoriteplace.data.model.NewFavoritePlaceDto

object FavoritePlaceMapper {
    /**
     * Copies every field, timestamps included. A null memoList stays null rather than becoming an
     * empty list.
     */
    fun toRequest(place: FavoritePlaceDetail): FavoritePlaceDetailDto {
        return FavoritePlaceDetailDto(
            id = place.id,
            categoryId = place.categoryId,
            lat = place.location.lat,
            lng = place.location.lng,
            name = place.name,
            address = place.address,
            addressDetail = place.addressDetail,
            zoneNum = place.zoneNum,
            contact = place.contact,
            nickname = place.nickname,
            memoList = place.memoList?.map { it.toMemoRequest() },
            createdAt = place.createdAt,
            updatedAt = place.updatedAt,
            poiId = place.poiId,
        )
    }

    private fun FavoritePlaceMemo.toMemoRequest(): FavoritePlaceMemoDto {
        return FavoritePlaceMemoDto(
            productCode = this.productCode,
            productName = this.productName,
            contents = this.contents,
        )
    }

    /**
     * Only coordinates, name, address, zone number and poiId are sent. Nickname, contact and memos
     * cannot be set through this request.
     */
    fun toAddRequest(newPlace: NewFavoritePlace): NewFavoritePlaceDto {
        return NewFavoritePlaceDto(
            lat = newPlace.location.lat,
            lng = newPlace.location.lng,
            name = newPlace.name,
            address = newPlace.address,
            zoneNum = newPlace.zoneNum,
            poiId = newPlace.poiId,
        )
    }

    /**
     * The memo is reduced to its contents string, so its product code and name are dropped.
     * Entries from the custom list keep the default null preset.
     */
    private fun FavoritePlaceDto.toPlace(preset: PlaceType? = null): FavoritePlace = FavoritePlace(
        id = this.id,
        categoryId = this.categoryId,
        location = Location(this.lat, this.lng),
        name = this.name,
        address = this.address,
        addressDetail = this.addressDetail,
        zoneNum = this.zoneNum,
        contact = this.contact,
        nickname = this.nickname,
        presetType = preset,
        memo = this.memo?.contents,
        poiId = this.poiId,
    )

    /**
     * presetType comes only from the preset argument. When it is omitted, the result has no preset
     * even if the place is home or office.
     */
    fun toPlace(dto: FavoritePlaceDetailDto, preset: PlaceType? = null): FavoritePlaceDetail = FavoritePlaceDetail(
        id = dto.id,
        categoryId = dto.categoryId,
        location = Location(dto.lat, dto.lng),
        name = dto.name,
        address = dto.address,
        addressDetail = dto.addressDetail,
        zoneNum = dto.zoneNum,
        contact = dto.contact,
        nickname = dto.nickname,
        memoList = dto.memoList?.map { it.toMemo() },
        createdAt = dto.createdAt,
        updatedAt = dto.updatedAt,
        presetType = preset,
        poiId = dto.poiId,
    )

    /**
     * Home and office are tagged with their PlaceType. If the response has no maxCount, 200 is
     * used; for example, a null dto.maxCount yields maxCount = 200.
     */
    fun toFavoriteList(dto: FavoritePlaceContainerDto): FavoritePlaceListContainer = FavoritePlaceListContainer(
        home = dto.home?.toPlace(PlaceType.HOME),
        office = dto.office?.toPlace(PlaceType.OFFICE),
        others = dto.customList.map { it.toPlace() },
        maxCount = dto.maxCount ?: 200,
    )

    private fun FavoritePlaceMemoDto.toMemo(): FavoritePlaceMemo {
        return FavoritePlaceMemo(
            productCode = this.productCode,
            productName = this.productName,
            contents = this.contents,
        )
    }

}
