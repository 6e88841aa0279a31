package app.reservation

import app.biz2.BizGroup2
import app.biz2.BizPayInitInfo

/**
 * IT교통비를 사용할 호출정보인 경우 사용되는 subInterface
 */
interface BizRideInfo {

    /**
     * IT교통비 주소검색시 조건으로 전송할 부서코드
     */
    val bizGroup: BizGroup2?

    /**
     * IT교통비 주소검색할때 사용자가 선택할 수 있는 이동종류목록들
     */
    val bizRideItemType: String?

    /**
     * IT교통비 사용가능한 이동종류
     */
    val bizRideItemIds: List<Int>

    /**
     * IT교통비 업체 로고 URL
     */
    val bizLogoUrl: String?

    /**
     * IT교통비 업체 정보
     */
    val bizPayInfo: BizPayInitInfo?
}
