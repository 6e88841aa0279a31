package repository3

interface PreferenceStorage {

    fun getProductDetailList(): List<String>
    fun addProductDetailToListHead(productDetail: String)

    /** 공지 상세 > 읽기 여부 */
    fun isReadProductNotice(): Boolean
    /**
     * No member takes a value for this flag, so apart from clear() it can only be marked read.
     */
    fun setReadProductNotice()

    fun getLatestPickupMethodInfo(): String
    fun setLatestPickupMethodInfo(pickupMethodInfo: String)
    /**
     * Plain Int with a setter. Any display limit must be applied by callers.
     */
    fun getDeliveryUseTooltipShowCount(): Int
    fun setDeliveryUseTooltipShowCount(count: Int)

    /**
     * 락커-무인택배함 화물 찾는 방법 선택 (탈착)
     */
    fun getUnmannedBoxPickupMethod(): String
    fun setUnmannedBoxPickupMethod(unmannedBoxPickupMethod: String)


    /** 퀵 최초 사용자 Tool Tip 출력 여부 */
    fun isShowQuickFirstUserToolTip(): Boolean

    /** 퀵 최초 사용자 Tool Tip 출력 완료 */
    fun setShownQuickFirstUserToolTip()

    /**
     * 사용자 적재 방법 저장
     */
    fun getCustomPickupMethodStringList(): List<String>
    /**
     * Takes the full list at once. There is no single-item add.
     */
    fun setCustomPickupMethods(customPickupMethods: List<String>)

    /**
     * 가이드 표시 여부
     */
    fun isShowRestrictionCallerGuide(): Boolean
    fun setShowRestrictionCallerGuide(showGuide: Boolean)


    /** 편의점 택배 > 마지막으로 사용된 편의점 */
    fun getLastUsedConvStore(serviceType: String): String?
    fun setLastUsedConvStore(serviceType: String, convStoreCode: String)

    /**
     * 마지막 주문에 사용한 결제수단
     */
    fun getLastPaymentMethod(isBiz: Boolean): String?
    fun setLastPaymentMethod(isBiz: Boolean, lastPaymentMethodId: String?)

    fun clear()
}
