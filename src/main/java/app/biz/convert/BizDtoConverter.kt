/*
 * Maps biz-library DTOs into app models through `convert` extension functions. String codes are
 * matched case-insensitively against enum constant names, and a fixed default is used when none
 * matches. Null lists become empty lists. ZenriRaDto.convert converts each group through
 * BizGroupDto.convert, which converts each item through BizItemDto.convert.
 */
package app.biz.convert

import app.biz2.BizGroup2
import app.biz2.BizGroupUseReason
import app.biz2.BizItem
import app.biz2.BizPayInitInfo
import app.biz2.ZenriRa
import app.biz2.ZenriRaNudgeModel
import com.kakao.t.library.biz.data.model.BizGroupDto
import com.kakao.t.library.biz.data.model.BizGroupUseReasonDto
import com.kakao.t.library.biz.data.model.BizPayInitInfoDto
import com.kakao.t.library.biz.data.model.ZenriRaDto

fun BizGroupDto.convert(): BizGroup2 {
    // Arguments are positional, so their order must follow the BizGroup2 constructor's parameters.
    // A status that matches no GroupStatus name becomes DISABLED.
    return BizGroup2(id,
        name,
        has_budget,
        balance,
        is_required_use_code,
        use_code_description,
        items?.map { it.convert() }?: emptyList(),
        BizGroup2.GroupStatus.values().find { it.name.equals(status.uppercase(), true) } ?: BizGroup2.GroupStatus.DISABLED,
        corporation_ext_id,
        is_unpaid,
        verticals
    )
}

fun BizGroupDto.BizItemDto.convert(): BizItem = BizItem(vertical_code, vertical_item_id, demand_type)

/**
 * Unlike the enum lookups elsewhere here, an unrecognised reason_type throws IllegalStateException
 * instead of falling back to a default. options1 is split on commas without trimming, so "a, b"
 * gives "a" and " b", and a null options1 stays null.
 */
fun BizGroupUseReasonDto.convert(): BizGroupUseReason = BizGroupUseReason(
    isRequired = is_required,
    reasonType = when(reason_type) {
        "selection" -> BizGroupUseReason.UseReasonType.SELECT
        "text" -> BizGroupUseReason.UseReasonType.INPUT
        "selection_text" -> BizGroupUseReason.UseReasonType.SELECT_THEN_INPUT
        "selection_plus" -> BizGroupUseReason.UseReasonType.SELECT_WITH_MANUAL_INPUT_OPTION
        else -> throw IllegalStateException("unexpected reason type : $reason_type")
    },
    description1 = description1,
    options1 = options1?.split(","),
    description2 = description2
)

/**
 * Copies each field one-to-one, with no defaults or conversions.
 */
fun BizPayInitInfoDto.convert(): BizPayInitInfo = BizPayInitInfo(
    isUnpaid = isUnpaid,
    isPasswordNeeded = isPasswordNeeded,
    isIntegratedPayment = isIntegratedPayment,
    paymentMethod = paymentMethod,
    lastPaymentCardKey = lastPaymentCardKey,
    exposeStatement = exposeStatement,
    hasError = hasError,
    errorMessage = errorMessage
)

/**
 * When corporation is null, the corporation-derived fields take fixed fallbacks: 0 registered
 * cards, no parent, an empty name and null URLs and messages. An empty welcome_text_color becomes
 * null. registStep uses exact value equality and is null when nothing matches.
 */
fun ZenriRaDto.convert(): ZenriRa = ZenriRa(
    status = ZenriRa.ProfileStatus.values().find {
        it.name.equals(status.uppercase(), true)
    } ?: ZenriRa.ProfileStatus.CONNECTED,
    webviewUrl = webview_url,
    email = email,
    userType = ZenriRa.UserType.values().find {
        // When user_type is null, the uppercased value is null, no name equals it, and the result
        // is SIMPLE.
        it.name.equals(user_type?.uppercase(), true)
    } ?: ZenriRa.UserType.SIMPLE,
    groups = groups?.map { it.convert() } ?: emptyList(),
    accountType = ZenriRa.AccountType.values().find {
        it.name.equals(account_type?.uppercase(), true)
    } ?: ZenriRa.AccountType.MEMBER,
    connected = connected,
    numOfRegisteredCard = corporation?.num_of_registered_card ?: 0,
    hasParentCorp = corporation?.has_parent ?: false,
    name = corporation?.full_name ?: "",
    payType = ZenriRa.PayType.values().find {
        // A missing corporation or pay_type gives CORPORATE_CARD, in the same way.
        it.name.equals(corporation?.pay_type?.uppercase(), true)
    } ?: ZenriRa.PayType.CORPORATE_CARD,
    payPoint = corporation?.pay_point ?: false,
    logoUrl = corporation?.logo_url,
    welcomeMsg = corporation?.welcome_msg,
    corpId = corporation?.id,
    corpStatus = ZenriRa.CorpStatus.values().find { it.name.equals(corporation?.status?.uppercase(), true) } ?: ZenriRa.CorpStatus.NORMAL,
    corpErrorMessage = corporation?.corp_error_message,
    profileUrl = profile_url,
    profileUrlType = profile_url_type,
    nudge = ZenriRaNudgeModel(
        nudgeMsg = nudge_msg,
        nudgeUrl = nudge_url,
        nudgeUrlType = nudge_url_type
    ),
    welcomeMsgColor = welcome_text_color?.takeIf { it.isNotEmpty() },
    userName = user_name,
    extras = extras ?: emptyMap(),
    payTypeDetail = corporation?.pay_type_detail,
    callableVerticalCodes = callable_vertical_codes ?: emptyList(),
    registStep = ZenriRa.RegistStep.entries.firstOrNull { it.value == regist_step },
    memberName = member?.name
)
