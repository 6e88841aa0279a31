package com.kakao.t.library.biz.data.model.biz_profile_detail

import com.kakao.t.library.biz.data.model.BizGroup

/**
 * 비즈 프로파일
 * @param status 상태
 * @param webviewUrl 회사정보 관련 웹 URL
 * @param userType 사용자 유형
 * @param groups 사용자가 소속된 그룹 정보
 * @param accountType 카카오 계정 성격
 * @param connected 사용자 카카오 업무용 계정 연결 여부
 * @param numOfRegisteredCard 등록된 카드 갯수
 * @param hasParentCorp 연관된 계열 회사 존재 여부
 * @param name 기업 이름
 * @param payType 결제 타입
 * @param payPoint 기업 적립금 사용 여부.
 * @param logoUrl 로고 리소스 url
 * @param welcomeMsg 환영 메시지
 * @param corpId 기업의 ID
 * @param corpStatus 회사 상태
 * @param extras 추가 정보
 */
data class ZenriRaDetail(
        val status                : Status,
        val webviewUrl            : String? = null,
        val email                 : String? = null,
        val userType              : UserType? = null,
        val groups                : List<BizGroup>,
        val accountType           : AccountType,
        val connected             : Boolean,
        val numOfRegisteredCard   : Int,
        val hasParentCorp         : Boolean,
        val name                  : String,
        val payType               : PayType,
        val payPoint              : Boolean,
        val logoUrl               : String? = null,
        val welcomeMsg            : String? = null,
        val corpId                : String?,
        val corpStatus            : CorpStatus,
        val extras                : Map<String, Any> = emptyMap()
) {

    /**
     * GUEST: 게스트
     * CREATED : 회원가입
     * CONNECTED : 연결
     * BLOCKED : 차단
     */
    enum class Status {
        GUEST,
        CREATED,
        CONNECTED,
        /**
         * Blocks the user's profile; a blocked company is reported by CorpStatus.BLOCKED instead.
         */
        BLOCKED,
    }

    /**
     * userType is nullable, so a profile may carry neither SIMPLE nor GENERAL.
     */
    enum class UserType {
        SIMPLE,
        GENERAL,
    }

    /**
     * Card choice only; whether company points are used is the separate payPoint flag.
     */
    enum class PayType {
        PERSONAL_CARD,
        CORPORATE_CARD
    }

    enum class CorpStatus {
        NORMAL,
        /**
         * Company-level block, independent of the user's Status.
         */
        BLOCKED,
        DEACTIVATED
    }

    /**
     * Always set in the model, although account_type in ZenriRaDetailDto may be null.
     */
    enum class AccountType {
        MEMBER,
        OPERATOR,
        MANAGER
    }

}
