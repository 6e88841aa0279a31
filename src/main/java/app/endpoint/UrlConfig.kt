/*
 * Declares every base address of the server environment again as an abstract property, so that an
 * implementation of UrlConfig supplies them. On top of those it builds page addresses with getters
 * that add a fixed path to a base domain. Each getter runs again on every read, so the derived
 * addresses follow whatever base values the implementation returns. nowHereCsWebUrl and
 * offerwallKey have no getter, so an implementer must provide them as well.
 */
package app.endpoint

import app.config.ServerUrls
import app.config.ServiceKey

interface UrlConfig : ServerUrls {
    // Base
    override val gatewayUrl: String
    override val connectionHost: Pair<String, Int>
    override val useConnection: Boolean
    override val kageBaseUrl: String
    override val policyBaseUrl: String
    override val accountWebViewDomain: String
    override val serviceWebviewDomain: String
    override val billingWebviewDomain: String
    override val familyAccountLockedShareMessageTempleId: String
    override val kakaoPayCardDeleteUrlParam: String
    override val target: ServerUrls.Environment2
    override val kakaoTalkPackageName: List<String>
    override val fenvoVoAdClient: Map<ServiceKey, String>
    override val webViewCustomCookieDomain: List<String>

    /**
     * These getters add a path that starts with a slash, so the base domains are expected to have
     * no trailing slash. For example, a serviceWebviewDomain of "a.b" gives "a.b/membership/".
     */
    val membershipUrl: String
        get() = "$serviceWebviewDomain/membership/"
    val historyWebUrl: String
        get() = "$serviceWebviewDomain/history/"
    /**
     * Some of these paths end in a slash and some do not, and each string is used exactly as
     * written.
     */
    val idCardManageUrl: String
        get() = "$serviceWebviewDomain/id-card"
    val royaltyGradeGuideUrl: String
        get() = "$serviceWebviewDomain/royalty/grade-guide/"
    val withdrawalWebUrl: String
        get() = "$serviceWebviewDomain/deactivate"
    val globalTripMainGuideUrl: String
        get() = "$serviceWebviewDomain/galnemex/main/?path=guide2"
    val globalTripGuideUrl: String
        get() = "$serviceWebviewDomain/galnemex/guide/"
    val privacyAgreeUrl: String
        get() = "$policyBaseUrl/ko/new_place_privacy_210701.html"
    val privacy3rdUrl: String
        get() = "$policyBaseUrl/ko/new_place_privacy_3rd_210701.html"
    val nowHereShareUrl: String
        get() = "$gatewayUrl/launch?page=now_here_detail"
    /**
     * This one is built on nowHereServiceDomainUrl, so it becomes serviceWebviewDomain followed by
     * "/opentalk/report/form". Overriding nowHereServiceDomainUrl changes this address too.
     */
    val nowHereReportFormUrl: String
        get() = "$nowHereServiceDomainUrl/report/form"
    val nowHereServiceDomainUrl: String
        get() = "$serviceWebviewDomain/opentalk"
    val nowHereUsageGuideWebUrl: String
        get() = "$serviceWebviewDomain/opentalk/guide/"
    /**
     * This property has no default getter, so every implementation must supply its value.
     */
    val nowHereCsWebUrl: String
    val nowHereUsagePolicyWebUrl: String
        get() = "$policyBaseUrl/viewer/?pageCode=NOW_HERE"
    val collectPhoneTerm: String // 전화번호수집 고지
        get() = "$policyBaseUrl/ko/phone"
    val offerwallKey: String
}
