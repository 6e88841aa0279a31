/*
 * Describes the server endpoints for one environment: implementers supply the base domains, host
 * and keyed ad-unit map, and default getters derive page URLs by appending fixed paths to a web
 * domain. These getters have no backing field, so each access rebuilds the string from the current
 * domain value.
 */
package app.config

import android.net.Uri

interface ServerUrls {

    // region Properties
    val useConnection: Boolean
    val target: Environment2
    val connectionHost: Pair<String, Int>

    // Fenvovo
    val fenvoVoAdClient: Map<ServiceKey, String>

    // Web
    val serviceWebviewDomain: String
    val accountWebViewDomain: String
    val billingWebviewDomain: String
    /**
     * Also returned unchanged by webBridgeUrl.
     */
    val gatewayUrl: String
    /**
     * A new Uri is parsed from the fixed string on each access, whatever the target;
     * directCustomerCenter differs only in its event value.
     */
    val customerCenter: Uri
        get() {
            val uri = "https://chat.example/open/@help-desk?bot=true&event=hello"
            return Uri.parse(uri)
        }
    val directCustomerCenter: Uri
        get() {
            val uri = "https://chat.example/open/@help-desk?bot=true&event=help"
            return Uri.parse(uri)
        }
    val kageBaseUrl: String

    // 이미 생성된 URL
    val webBridgeUrl: String
        get() = gatewayUrl
    /**
     * Ends with a slash while some siblings such as profileUrl do not, so anything joined onto
     * these URLs must respect each form.
     */
    val noticeListUrl: String
        get() = "$serviceWebviewDomain/notice/"
    val bizNoticeListUrl: String
        get() = "$serviceWebviewDomain/notice/biz/"
    val profileUrl: String
        get() = "$serviceWebviewDomain/profile"
    /**
     * Among the path-appending getters, only these two build on the billing domain.
     */
    val tPointMallBaseUrl: String
        get() = "$billingWebviewDomain/apps/exampleapp/tpoint/mall"
    val tPointWebUrl: String
        get() = "$billingWebviewDomain/apps/exampleapp/tpoint"
    val registerTCardUrl: String
        get() = "$serviceWebviewDomain/payment/card-regist/"
    val unpaidUrl: String
        get() = "$serviceWebviewDomain/payment/unpaid"
    val couponWebUrl: String
        get() = "$serviceWebviewDomain/coupon"
    val familyShareUrl: String
        get() = "$serviceWebviewDomain/family"
    val familyAccountLockedShareMessageTempleId: String
    val commonReviewUrl: String
        get() = "$serviceWebviewDomain/review/"
    val carManageUrl: String
        get() = "$serviceWebviewDomain/car/"
    val identityVerificationWebUrl: String
        get() = "$accountWebViewDomain/identity/verification/init"
    val zenriRaProcessBridgeUrl: String
        get() = "$serviceWebviewDomain/biz/profile/process/bridge/"
    val zenriRaDisconnectUrl: String
        get() = "$serviceWebviewDomain/biz/profile/process/terminate/"
    val bizOneJoinUrl: String
        get() = "$serviceWebviewDomain/biz/profile/regist/bizone-join/"
    val bizCardUrl: String
        get() = "$serviceWebviewDomain/biz-card/"
    val policyBaseUrl: String

    val kakaoTalkPackageName: List<String>
    val kakaoPayCardDeleteUrlParam: String

    // Web view cookies
    val webViewCustomCookieDomain: List<String>
    /**
     * Appends an encoded id query to the notice detail path; for id 7 and isDirect true the result
     * ends in /notice/detail/?id=7&isDirect=true, and with isDirect false the isDirect parameter
     * is left out.
     */
    fun getNoticeDetailUrl(id: String, isDirect: Boolean): String = Uri.parse("$serviceWebviewDomain/notice/detail/").buildUpon().apply {
        appendQueryParameter("id", id)
        if (isDirect) {
            appendQueryParameter("isDirect", "true")
        }
    }.build().toString()
    // endregion

    enum class Environment2 {
        ALPHA, SANDBOX, PRODUCTION
    }
}
