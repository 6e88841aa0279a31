package app.rentcar.store

interface AppPreferenceStore {
    suspend fun setReturnPenaltyGuideIsVisible(visible: Boolean)

    suspend fun getReturnPenaltyGuideIsVisible(): Boolean

    /**
     * The getter is nullable, so callers must handle an age that was never stored.
     */
    suspend fun getRentcarDriverMinAge(): Int?

    suspend fun setRentcarDriverMinAge(age: Int)

    /**
     * 반납 희망 스테이션 관련 메시지 보여주는 여부
     */
    suspend fun setSearchFenteViaMessageVisibility(visible: Boolean)

    suspend fun getSearchFenteViaMessageVisibility(): Boolean

    /**
     * The version code is stored as a Long; the nullable getter lets callers tell an unset value
     * from any real version.
     */
    suspend fun setLastMigratedAppVersion(currentAppVersionCode: Long)

    suspend fun getLastMigratedAppVersion(): Long?

    /**
     * 홈 : 상단 상품 노출 구성 타이틀
     * @param title : 상품 타이틀
     */
    suspend fun setHomeSharingTitle(title: String)

    suspend fun getHomeSharingTitle(): String?

    /**
     * 홈 : 상단 상품 노출 구성 서브 타이틀
     * @param subtitle : 상품 설명
     */
    suspend fun setHomeSharingSubtitle(subtitle: String)

    suspend fun getHomeSharingSubtitle(): String?

    /**
     * 홈 : 탁송 상품 - 상단 상품 노출 구성 타이틀
     * @param title : 상품 타이틀
     */
    suspend fun setHomeDeliveryTitle(title: String)

    suspend fun getHomeDeliveryTitle(): String?

    /**
     * 홈 : 탁송 상품 - 상단 상품 노출 구성 서브 타이틀
     * @param subtitle : 상품 설명
     */
    suspend fun setHomeDeliverySubtitle(subtitle: String)

    suspend fun getHomeDeliverySubtitle(): String?

    /**
     * 홈 : 제주 도내이동 상품 - 상단 상품 노출 구성 타이틀
     * @param title : 상품 타이틀
     */
    suspend fun setHomeJejuTitle(title: String)

    suspend fun getHomeJejuTitle(): String?

    /**
     * 홈 : 제주 도내이동 상품 - 상단 상품 노출 구성 서브 타이틀
     * @param subtitle : 상품 설명
     */
    suspend fun setHomeJejuSubtitle(subtitle: String)

    suspend fun getHomeJejuSubtitle(): String?

    /**
     * 공유 서비스 실 사용 완료 횟수
     */
    suspend fun getSharingUsingCompleteCount(): Long

    /**
     * There is no setter, so callers can only increment this count.
     */
    suspend fun increaseSharingUsingCompleteCount()

    /**
     * Keyed by bookingId, so each booking keeps its own flag.
     */
    suspend fun setSharingUsingScreenBlePermissionCheckNeed(bookingId: String)
    suspend fun getSharingUsingScreenBlePermissionCheckNeed(bookingId: String): Boolean

    /**
     * 공유서비스 사용예약 - 설명보기 화면
     * @param visible : 설명보기 화면 노출 여부
     */
    suspend fun setSharingFirstUsingGuideVisibility(visible: Boolean)

    suspend fun getSharingFirstUsingGuideVisibility(): Boolean

    suspend fun clearAll()
}
