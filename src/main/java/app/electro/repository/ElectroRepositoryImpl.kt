/*
 * Serves the electric-charging feature by forwarding each call to a remote data source, or to a
 * local store for recent station searches, and converting results to domain models through mapper
 * extensions. Most methods are one-line delegations. The real logic is in
 * getGeneratedStationSearchFilter: it first fetches the server's search filter definition, then
 * fills each filter field the user has not stored with that definition's default. The stored
 * preferences are only read in this class, never written.
 */
package app.electro.repository

import app.charging.mapper.toDomain
import app.charging.mapper.toDomainModel
import app.charging.mapper.toElectroPaymentRequest
import app.charging.mapper.toPrePay
import app.charging.mapper.toSearchFilter
import app.electro2.BookmarkElectroStationResp
import app.electro2.BriteRioPaymentChangeRequest
import app.electro2.BriteRioRegisterRequest
import app.electro2.ElectroPutPrePayRequest
import app.electro2.ElectroReviewRequest
import app.electro2.ElectroStationResp
import app.electro2.ElectroStationSearchFilterResp as ElectroStationSearchFilterResponse
import app.electro3.ElectroRepository
import app.electro5.ElectroCar
import app.electro5.ElectroNearStationCountResp
import app.electro5.ElectroPayment
import app.electro5.ElectroStationSearchFilter
import app.electro5.RecentSearchElectroStation
import app.mapper.toDataModel
import app.mapper.toDomain
import app.mapper.toDomainModel
import app.mapper.toBriteRioStation
import app.popup3.FrontPopup
import app.recentsearch.data.RecentSearchRepository
import app.report.mapping.toDomain
import electro.prefs.ElectroPreferences
import electro.api2.ElectroService
import geo.Wgs84Coordinate
import popup.toDomain

/**
 * Holds no state of its own beyond the three injected collaborators, so every call goes straight
 * through to one of them.
 */
class ElectroRepositoryImpl(
    private val remote: ElectroRepository,
    private val local: RecentSearchRepository,
    private val pref: ElectroPreferences,
) : ElectroService {
    override suspend fun changeBriteRioPayment(
        passId: Int,
        request: BriteRioPaymentChangeRequest,
    ) {
        remote.changeBriteRioPayment(passId, request)
    }

    /**
     * The domain payment is converted to a request object here, so changePaymentMethod and
     * payUnpaidList both take the same domain type while remote receives its request shape.
     */
    override suspend fun changePaymentMethod(electroPayment: ElectroPayment) {
        remote.changePaymentMethod(
            electroPayment.toElectroPaymentRequest(),
        )
    }

    override suspend fun deleteBookmarkElectroStation(id: Int): List<BookmarkElectroStationResp> =
        remote.deleteBookmarkElectroStation(id)

    override suspend fun deleteBookmarkElectroStations(stationIds: List<Int>): List<BookmarkElectroStationResp> =
        remote.deleteBookmarkElectroStations(stationIds)

    override suspend fun deleteBriteRio(passId: Int) {
        remote.deleteBriteRio(passId)
    }

    /**
     * Recent-search deletion, reading and saving go to the local store; every other operation in
     * this class uses remote.
     */
    override suspend fun deleteRecentSearchElectroStationsByIds(ids: List<Int>) {
        local.deleteRecentSearchElectroStationsByIds(ids)
    }

    override suspend fun getBookmarkElectroStations() =
        remote.getBookmarkElectroStations().map { it.toDomainModel() }

    override suspend fun getElectroBookingDetail(bookingId: Int) = remote.getElectroBookingDetail(bookingId)

    override suspend fun getElectroEventBanners() =
        remote.getElectroEventBanners().map { it.toDomainModel() }

    override suspend fun getElectroEventTopBanners() =
        remote.getElectroEventTopBanners().map { it.toDomainModel() }

    override suspend fun getElectroFrontPopup(): FrontPopup {
        return remote.getElectroFrontPopup().toDomain()
    }

    override suspend fun getElectroNotices() =
        remote.getNotices().map { it.toDomain() }

    override suspend fun getBriteRioList() =
        remote.getBriteRioList().map { it.toDomain() }

    override suspend fun getBriteRioStations() =
        remote.getBriteRioStations().map { it.toBriteRioStation() }

    override suspend fun getElectroReportList() =
        remote.getElectroReportList().map { it.toDomain() }

    /**
     * A null widget from remote stays null, because the conversion inside let runs only for a
     * non-null value.
     */
    override suspend fun getElectroWidget() = remote.getElectroWidget()?.let {
        it.toDomainModel()
    }

    /**
     * Each call first awaits a call to remote through getStationSearchFilter before reading
     * preferences, even when every preference is already set.
     */
    override suspend fun getGeneratedStationSearchFilter(car: ElectroCar?): ElectroStationSearchFilter {
        /**
         * 저장된 필터 값이 비어 있거나 "none" 이면 서버에서 받은 기본값을 사용
         */
        val searchFilter = getStationSearchFilter()
        // 로컬에 저장된 검색 필터 값
        var chgerTypeList =  pref.getSearchFilterChargerTypes().filterNotNull()
        // filterNotNull drops null entries from the stored lists, so a stored list holding only
        // nulls is treated as empty and falls back to the server default below.
        var businessList = pref.getSearchFilterBusiness().filterNotNull()
        var isPublic = pref.searchFilterPublic
        var distance = pref.searchFilterDistance
        var naviPayYn = pref.searchFilterNaviPay
        var output = pref.getSearchFilterOutputs().filterNotNull()

        // 1. 충전기 타입
        if (chgerTypeList.isNotEmpty()) {
            // The "mycar_profile" marker is only checked when it is the sole entry; in a longer
            // list it is passed through untouched.
            if (chgerTypeList.size == 1 && chgerTypeList[0] == "mycar_profile") {
                // With a null car, car?.connectorList is null and isNullOrEmpty is true, so
                // ["mycar_profile"] becomes [server default]. With a car that lists connectors,
                // the list is kept as ["mycar_profile"] and passed on as is.
                if (car?.connectorList.isNullOrEmpty()) {
                    // 내 차의 커넥터 정보가 없으면 기본 충전기 타입으로 보여줌
                    chgerTypeList = listOf(searchFilter.chger_type.default)
                }
            }
        } else {
            chgerTypeList = listOf(searchFilter.chger_type.default)
        }

        // 2. 사업자
        if (businessList.isNotEmpty()) {
            // Same rule as for the charger type: a lone "mycar_busi" marker survives only if the
            // car has at least one station operator. Otherwise, including when car is null, it is
            // replaced by the server's business default.
            if (businessList.size == 1 && businessList[0] == "mycar_busi") {
                if (car?.stationOperatorList.isNullOrEmpty()) {
                    // 내 차의 사업자 정보가 없으면 기본 사업자로 보여줌
                    businessList = listOf(searchFilter.busi_list.default)
                }
            }
        } else {
            businessList = listOf(searchFilter.busi_list.default)
        }

        // 3. 출력
        output = output.ifEmpty {
            // Output has no car-based marker, so an empty stored list simply becomes the single
            // server default.
            listOf(searchFilter.output.default)
        }

        // 공용
        if (isPublic == "none") {
            // For these three scalar settings, only the exact string "none" triggers the fallback;
            // any other stored value is returned unchanged.
            isPublic = searchFilter.public.default
        }

        if (distance == "none") {
            distance = searchFilter.distance.default
        }

        if (naviPayYn == "none") {
            naviPayYn = searchFilter.navipay_yn.default
        }

        // Arguments are positional, and their order here (charger types, public, distance,
        // navi-pay, business, output) differs from the order the values were read in, so it must
        // follow toSearchFilter's parameter order.
        return searchFilter.toSearchFilter(
            chgerTypeList,
            isPublic,
            distance,
            naviPayYn,
            businessList,
            output,
        )
    }

    /**
     * Only the count response is mapped to a domain model; the distance and coordinates go to
     * remote unchanged.
     */
    override suspend fun getNearStationCount(
        distance: Int,
        lat: Double,
        lng: Double,
    ): ElectroNearStationCountResp =
        (remote.getNearStationCount(distance, lat, lng)).toDomainModel()

    override suspend fun getRecentSearchElectroStations() =
        local.getRecentSearchElectroStations().map { it.toDomainModel() }

    /**
     * Returned unmapped; getGeneratedStationSearchFilter relies on this raw form to read each
     * field's default.
     */
    override suspend fun getStationSearchFilter(): ElectroStationSearchFilterResponse =
        remote.getStationSearchFilter()

    /**
     * Takes a single WGS84 point, whereas getStationsV2 takes a box's top-left and bottom-right
     * corners plus an output filter. Both forward every argument in the same order and return the
     * remote list unmapped.
     */
    override suspend fun getStations(
        pageNo: Int,
        pageSize: Int,
        wgs84: Wgs84Coordinate,
        chargerType: String,
        publicType: String,
        distance: Int,
        naviPay: String,
        business: String
    ): List<ElectroStationResp> {
        return remote.getStations(
            pageNo,
            pageSize,
            wgs84,
            chargerType,
            publicType,
            distance,
            naviPay,
            business
        )
    }

    override suspend fun getStationsV2(
        topLeftLat: Double,
        topLeftLng: Double,
        bottomRightLat: Double,
        bottomRightLng: Double,
        pageNo: Int,
        pageSize: Int,
        chargerType: String,
        output: String,
        publicType: String,
        distance: Int,
        naviPay: String,
        business: String,
    ): List<ElectroStationResp> = remote.getStationsV2(
        topLeftLat,
        topLeftLng,
        bottomRightLat,
        bottomRightLng,
        pageNo,
        pageSize,
        chargerType,
        output,
        publicType,
        distance,
        naviPay,
        business
    )

    override suspend fun getUserInfo() = remote.getUserInfo().toDomain()

    override suspend fun getVerifyResultByCode(code: String) =
        remote.getVerifyResultByCode(code)

    override suspend fun payUnpaidList(electroPayment: ElectroPayment) {
        remote.payUnpaidList(electroPayment.toElectroPaymentRequest())
    }

    /**
     * The registration result is mapped to a domain model, while the request itself is forwarded
     * unchanged.
     */
    override suspend fun postBriteRioRegister(briteRioRegisterRequest: BriteRioRegisterRequest) =
        remote.postBriteRioRegister(briteRioRegisterRequest).toDomainModel()

    override suspend fun postElectroReview(request: ElectroReviewRequest) = remote.postElectroReview(request).toDomainModel()

    override suspend fun putPrePay(electroPutPrePayRequest: ElectroPutPrePayRequest) =
        (remote.putPrePay(electroPutPrePayRequest)).toPrePay()

    /**
     * The domain station is turned into the local data model before saving, and reading it back
     * maps it to the domain model again, so these two mappers together decide what survives a
     * round trip.
     */
    override suspend fun saveRecentSearchElectroStation(station: RecentSearchElectroStation) {
        local.saveRecentSearchElectroStation(station.toDataModel())
    }

    /**
     * Bookmark updates return the list mapped to domain models, while the delete methods above
     * return the remote response list unmapped.
     */
    override suspend fun updateBookmarkElectroStation(id: Int) = remote.updateBookmarkElectroStation(id).map {
        it.toDomainModel()
    }

    override suspend fun updateBookmarkElectroStations(ids: List<Int>) = remote.updateBookmarkElectroStations(ids).map {
        it.toDomainModel()
    }

    /**
     * The nullable id is forwarded as is; what a null id means for the home or work bookmark is
     * decided by remote.
     */
    override suspend fun updateElectroBookmarkStationHome(id: Int?) {
        remote.updateElectroStationBookmarkHome(id)
    }

    override suspend fun updateElectroBookmarkStationWork(id: Int?) {
        remote.updateElectroStationBookmarkWork(id)
    }
}
