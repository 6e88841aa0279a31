/*
 * Immutable Mavericks state for editing a home favorite place and its detail. It starts from the
 * screen argument with only the place set. Each apply function returns a copy with fields of the
 * detail replaced, and all of them go through updateDetail, so they change nothing until a detail
 * is loaded. delete and update start as Uninitialized.
 */
package com.kakao.taxi.presentation.viewmodel

import app.taxi.call.needAgreement

import app.favorite2.FavoritePlace
import app.favorite2.FavoritePlaceDetail
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.taxi.ui.SafeReturnScreen

data class SafeReturnSearchEditState(
    val homeFavoritePlace: FavoritePlace?,
    val homeFavoritePlaceDetail: FavoritePlaceDetail? = null,
    val addressDetailText: String = "",
    val addressDetailError: Boolean = false,
    val contactText: String = "",
    val contactError: Boolean = false,
    val isAgreed: Boolean = false,
    val delete: Async<Unit> = Uninitialized,
    val update: Async<FavoritePlaceDetail> = Uninitialized,
) : MavericksState {
    /**
     * Only the favorite place comes from the argument; every other field keeps its default.
     */
    constructor(args: SafeReturnScreen.SafeReturnSearchArg) : this(homeFavoritePlace = args.homeFavoritePlace)

    private fun withDetail(detail: FavoritePlaceDetail?) = copy(homeFavoritePlaceDetail = detail)

    // Applies the block to the favorite place detail; without a detail the state is returned unchanged.
    private fun updateDetail(block: FavoritePlaceDetail.() -> FavoritePlaceDetail) = homeFavoritePlaceDetail
        ?.let { detail -> withDetail(detail.block()) }
        ?: this

    /**
     * Writes into the detail's addressDetail; the state's own addressDetailText and error flags
     * stay unchanged.
     */
    fun applyAddressDetail(addressDetail: String) = updateDetail { copy(addressDetail = addressDetail) }

    fun applyAddressDetailText(addressDetailText: String) = updateDetail { copy(addressDetail = addressDetailText) }

    fun applyContact(contact: String) = updateDetail { copy(contact = contact) }

    /**
     * Maps the search result onto the detail, with title becoming name and zipCode becoming
     * zoneNum.
     */
    fun applyLocation(location: SearchResultItem) = updateDetail {
        copy(
            location = location.location,
            name = location.title,
            address = location.address,
            zoneNum = location.zipCode
        )
    }

    /**
     * False when consent is already given or the detail is null. For example, with isAgreed false
     * and a detail whose needAgreement is true, this is true.
     */
    val needAgreement: Boolean
        get() = !isAgreed && homeFavoritePlaceDetail?.needAgreement == true
}
