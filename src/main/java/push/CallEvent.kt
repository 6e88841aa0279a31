package push

import com.kakao.taxi.model.TaxiCall

/**
 * 콜 상태 변경을 알리는 이벤트
 *
 * @param type 콜 푸시 타입
 */
class CallEvent(val call: TaxiCall, val type: PushType2)
