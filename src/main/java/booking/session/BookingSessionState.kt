package booking.session

import com.kakao.galnemex.data.model.local.SavedInstanceData

/**
 * 예약 일련번호와 저장된 인스턴스 데이터를 보관하는 상태 객체.
 *
 * 저장된 인스턴스 데이터는 null 이 아닌 값으로만 설정할 수 있습니다.
 */
class BookingSessionState {
    /**
     * Only settable through setSavedInstanceData, which takes non-null, so once set it can be
     * replaced but never cleared.
     */
    private var savedInstanceDataValue: SavedInstanceData? = null
    var bookingSrl: Long? = null

    fun getSavedInstanceData(): SavedInstanceData? = savedInstanceDataValue

    fun setSavedInstanceData(savedInstanceData: SavedInstanceData) {
        savedInstanceDataValue = savedInstanceData
    }
}
