/*
 * Immutable profile snapshot of a user and their corporation, with nested enums for its states and
 * a few queries over its fields. getGroups and isReadyForMakeCall both take a product code: the
 * first keeps the groups whose verticals contain it, and the second checks callableVerticalCodes
 * and otherwise reports corpErrorMessage. shouldOpenExternal decides browser handling by an exact
 * string match on a URL type.
 */
package app.biz2

data class ZenriRa(val status: ProfileStatus,
                      val webviewUrl: String? = null,
                      val email: String? = null,
                      val userType: UserType? = null,
                      val groups: List<BizGroup2>,
                      val accountType: AccountType,
                      val connected: Boolean,
                      val numOfRegisteredCard: Int,
                      val hasParentCorp: Boolean,
                      val name: String,
                      val payType: PayType,
                      val payPoint: Boolean,
                      val logoUrl: String? = null,
                      val welcomeMsg: String? = null,
                      val corpId: String?,
                      val corpStatus: CorpStatus,
                      val corpErrorMessage: String?,
                      val profileUrl: String?,
                      val profileUrlType: String?,
                      val nudge: ZenriRaNudgeModel,
                      val welcomeMsgColor: String?,
                      val userName: String?,
                      val extras: Map<String, Any?> = emptyMap(),
                      val payTypeDetail: String?,
                      val callableVerticalCodes: List<String>,
                      val registStep: RegistStep?,
                      val memberName: String?) {

    enum class AccountType {
        SIMPLE, MEMBER, OPERATOR, MANAGER
    }

    enum class ProfileStatus {
        GUEST, CREATED, CONNECTED, BLOCKED
    }

    enum class UserType {
        SIMPLE, GENERAL
    }

    enum class PayType {
        PERSONAL_CARD, CORPORATE_CARD
    }

    /**
     * Keeps groups whose verticals contain productCode exactly, in their original order; an
     * unmatched code yields an empty list.
     */
    fun getGroups(productCode: String): List<BizGroup2> = groups.filter { it.verticals.contains(productCode) }

    /**
     * True only for CORPORATE_CARD with zero registered cards, e.g. CORPORATE_CARD with 2 cards or
     * PERSONAL_CARD with 0 both give false.
     */
    fun isPayTypeNotDetermined() = payType == PayType.CORPORATE_CARD && this.numOfRegisteredCard == 0

    /**
     * Separate from ProfileStatus, though both have a BLOCKED constant.
     */
    enum class CorpStatus {
        NORMAL, BLOCKED, DEACTIVATED
    }

    /**
     * Each step pairs its constant with a string value, e.g. MANAGER_PUBLIC_CARD holds
     * "manager-public/card".
     */
    enum class RegistStep(val value: String) {
        TERMINATE("terminate"),
        MANAGER_PUBLIC_CARD("manager-public/card"),
        MANAGER_PUBLIC_EMPLOYEE("manager-public/employee"),
        MANAGER_PERSONAL_COMPANY("manager-personal/company"),
        MANAGER_PERSONAL_EMPLOYEE("manager-personal/employee"),
        DONE("done")
    }

    /**
     * Membership test on callableVerticalCodes alone; the NotReady message may be null, so callers
     * must handle a missing text.
     */
    fun isReadyForMakeCall(productCode: String): MakeCallReadiness {
        return if (callableVerticalCodes.contains(productCode)) {
            MakeCallReadiness.Ready
        } else {
            MakeCallReadiness.NotReady(corpErrorMessage)
        }
    }

    // The profile page is opened in an external browser only for this URL type.
    fun shouldOpenExternal(): Boolean {
        // A null profileUrlType compares unequal and gives false, and the match is case-sensitive.
        return profileUrlType == "WEBBROWSER"
    }

    /**
     * Whether a link of the given URL type (the profile's or the nudge's) opens in an external
     * browser; the same case-sensitive match as above.
     */
    fun shouldOpenExternal(urlType: String): Boolean = urlType == "WEBBROWSER"
}
