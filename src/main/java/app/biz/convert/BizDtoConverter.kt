package app.biz.convert

import app.biz2.BizGroup2
import app.biz2.BizGroupUseReason
import app.biz2.BizItem
import app.biz2.BizPayInitInfo
import app.biz2.ZenriRa
import app.biz2.ProfileNudge
import com.kakao.t.library.biz.data.model.BizGroupDto
import com.kakao.t.library.biz.data.model.BizGroupUseReasonDto
import com.kakao.t.library.biz.data.model.BizPayInitInfoDto
import com.kakao.t.library.biz.data.model.ZenriRaDto

/**
 * Status is matched to a GroupStatus name ignoring case, and any unknown value becomes DISABLED. A
 * null item list becomes an empty list.
 */
fun BizGroupDto.convert(): BizGroup2 {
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
 * Unlike the enum lookups in this file, an unknown reason_type throws here instead of falling back
 * to a default. options1 is split on commas, so "a,b" gives ["a", "b"], and null stays null.
 */
fun BizGroupUseReasonDto.convert(): BizGroupUseReason = BizGroupUseReason(
    is_required = is_required,
    reason_type = when(reason_type) {
        "selection" -> BizGroupUseReason.UseReasonType.SELECT
        "text" -> BizGroupUseReason.UseReasonType.INPUT
        "selection_text" -> BizGroupUseReason.UseReasonType.SELECT_THEN_INPUT
        "selection_plus" -> BizGroupUseReason.UseReasonType.SELECT_WITH_MANUAL_INPUT_OPTION
        else -> throw IllegalStateException("unexpected reason type : $reason_type")
    },
    description1 = description1,
    option1 = options1?.split(","),
    description2 = description2
)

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
 * If corporation is null, the card count becomes 0, has_parent becomes false and full_name becomes
 * "". An empty welcome_text_color becomes null, and an unmatched regist_step gives null.
 */
fun ZenriRaDto.convert(): ZenriRa = ZenriRa(
    status = ZenriRa.ProfileStatus.values().find {
        // An unknown status falls back to CONNECTED.
        it.name.equals(status.uppercase(), true)
    } ?: ZenriRa.ProfileStatus.CONNECTED,
    webview_url = webview_url,
    email = email,
    user_type = ZenriRa.UserType.values().find {
        // A null user_type matches no name, so it becomes SIMPLE.
        it.name.equals(user_type?.uppercase(), true)
    } ?: ZenriRa.UserType.SIMPLE,
    groups = groups?.map { it.convert() } ?: emptyList(),
    account_type = ZenriRa.AccountType.values().find {
        // A null or unknown account_type becomes MEMBER.
        it.name.equals(account_type?.uppercase(), true)
    } ?: ZenriRa.AccountType.MEMBER,
    connected = connected,
    num_of_registered_card = corporation?.num_of_registered_card ?: 0,
    has_parent = corporation?.has_parent ?: false,
    full_name = corporation?.full_name ?: "",
    pay_type = ZenriRa.PayType.values().find {
        // If corporation or its pay_type is null, the result is CORPORATE_CARD.
        it.name.equals(corporation?.pay_type?.uppercase(), true)
    } ?: ZenriRa.PayType.CORPORATE_CARD,
    pay_point = corporation?.pay_point ?: false,
    logo_url = corporation?.logo_url,
    welcome_msg = corporation?.welcome_msg,
    corp_id = corporation?.id,
    corp_status = ZenriRa.CorpStatus.values().find { it.name.equals(corporation?.status?.uppercase(), true) } ?: ZenriRa.CorpStatus.NORMAL,
    corp_error_message = corporation?.corp_error_message,
    profile_url = profile_url,
    profile_url_type = profile_url_type,
    profile_nudge = ProfileNudge(
        nudge_msg = nudge_msg,
        nudge_url = nudge_url,
        nudge_url_type = nudge_url_type
    ),
    welcome_text_color = welcome_text_color?.takeIf { it.isNotEmpty() },
    user_name = user_name,
    extras = extras ?: emptyMap(),
    pay_type_detail = corporation?.pay_type_detail,
    callable_vertical_codes = callable_vertical_codes ?: emptyList(),
    regist_step = ZenriRa.RegistStep.entries.firstOrNull { it.value == regist_step },
    member = member?.name
)
