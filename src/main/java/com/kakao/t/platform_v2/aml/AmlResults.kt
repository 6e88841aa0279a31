/*
 * Maps AML outcomes, both server CDD actions and gateway error codes, to the icon, title, message,
 * button type and resolvability that a result screen shows. The AmlResult subtypes call the two
 * getAmlResultDescription extensions, and isAmlError lets callers test whether a gateway error
 * code is one of the codes handled explicitly below. toTiaraPropertyValue and logLoadingError
 * supply fixed Korean labels for analytics events.
 */
package com.kakao.t.platform_v2.aml

import android.content.Context
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import aml2.AmlAuthInfo
import aml2.CddAction
import app.dialog.ImageSource
import app.location5.BuildInfo
import app.resource3.ResourceHelper
import app.resources8.DrawableResources
import app.resources8.StringIds
import com.kakao.t.library.core.util.exception.GatewayException

/**
 * These are the same five codes that get their own branches in
 * GatewayException.getAmlResultDescription, so keep the two in step when a code is added.
 */
private val amlErrorCodes = listOf(2210400, 1915400, 9434400, 9434401, 1812400)

@Suppress("SpellCheckingInspection")
fun AmlAuthInfo.getAmlResultDescription(context: Context, isPopup: Boolean, buildInfo: BuildInfo): AmlResultDescription {
    // BYPASS, SUSPEND and REJECT each set isResolvable to false. SUSPEND and REJECT offer an
    // inquiry button while BYPASS offers only OK, and a null server message becomes an empty
    // string.
    return when (this.statusCode) {
        // requireNotNull throws IllegalArgumentException if the license drawable cannot be loaded.
        CddAction.BYPASS -> AmlResultDescription(
            ImageSource.DrawableSource(requireNotNull(ResourceHelper.getDrawable(context, DrawableResources.img_48_license))),
            // 팝업일 때만 타이틀을 표시
            title = if (isPopup) context.getString(StringIds.aml_result_title_bypass) else null,
            message = this.message ?: "",
            buttonType = AmlResultDescription.ButtonType.OK_FINISH,
            isResolvable = false,
        )
        CddAction.SUSPEND -> AmlResultDescription(
            ImageSource.IconStyle.WarningIcon,
            title = context.getString(StringIds.aml_result_title_suspend),
            message = this.message ?: "",
            buttonType = AmlResultDescription.ButtonType.INQUIRY_FINISH,
            isResolvable = false,
        )
        CddAction.REJECT -> AmlResultDescription(
            ImageSource.IconStyle.WarningIcon,
            title = context.getString(StringIds.aml_result_title_reject),
            message = this.message ?: "",
            buttonType = AmlResultDescription.ButtonType.INQUIRY_FINISH,
            isResolvable = false,
        )
        // These actions have no result screen of their own. In debug builds error() throws
        // IllegalStateException naming the action, while other builds fall back to a warning
        // screen whose title is the server message and whose message is empty.
        CddAction.CDD, CddAction.EDD -> {
            if (buildInfo.isDebug) {
                error("can't provide AmlResultDescription for ${this.statusCode.name} state")
            }

            AmlResultDescription(
                ImageSource.IconStyle.WarningIcon,
                title = this.message ?: "",
                message = "",
                buttonType = AmlResultDescription.ButtonType.INQUIRY_FINISH,
                isResolvable = false,
            )
        }
    }
}

@Suppress("SpellCheckingInspection")
fun GatewayException.getAmlResultDescription(context: Context): AmlResultDescription {
    // Codes 2210400, 9434400 and 9434401 are resolvable with OK_DISMISS, while 1812400 and 1915400
    // are not resolvable and use INQUIRY_FINISH. Any other code is also resolvable with OK_DISMISS
    // under the generic sorry title. For example, 9434401 yields the id-check title, OK_DISMISS
    // and isResolvable true, and every branch passes the code on as errorCode.
    return when (this@getAmlResultDescription.code) {
        2210400 -> AmlResultDescription(
            ImageSource.IconStyle.ErrorIcon,
            title = context.getString(StringIds.aml_error_title_invalid_info),
            message = this@getAmlResultDescription.message,
            buttonType = AmlResultDescription.ButtonType.OK_DISMISS,
            isResolvable = true,
            errorCode = code,
        )
        1812400 -> AmlResultDescription(
            ImageSource.IconStyle.ErrorIcon,
            title = context.getString(StringIds.aml_error_title_id_check),
            message = this@getAmlResultDescription.message,
            buttonType = AmlResultDescription.ButtonType.INQUIRY_FINISH,
            isResolvable = false,
            errorCode = code,
        )
        1915400 -> AmlResultDescription(
            ImageSource.IconStyle.ErrorIcon,
            title = context.getString(StringIds.aml_error_title_sorry),
            message = this@getAmlResultDescription.message,
            buttonType = AmlResultDescription.ButtonType.INQUIRY_FINISH,
            isResolvable = false,
            errorCode = code,
        )
        9434400, 9434401 -> AmlResultDescription(
            ImageSource.IconStyle.ErrorIcon,
            title = context.getString(StringIds.aml_error_title_id_check),
            message = this@getAmlResultDescription.message,
            buttonType = AmlResultDescription.ButtonType.OK_DISMISS,
            isResolvable = true,
            errorCode = code,
        )
        else -> AmlResultDescription(
            ImageSource.IconStyle.ErrorIcon,
            title = context.getString(StringIds.aml_error_title_sorry),
            message = this@getAmlResultDescription.message,
            buttonType = AmlResultDescription.ButtonType.OK_DISMISS,
            isResolvable = true,
            errorCode = code,
        )
    }
}

/**
 * Returns true only for the five codes in amlErrorCodes. For example, 2210400 gives true, while
 * any code that falls to the else branch above gives false.
 */
fun GatewayException.isAmlError(): Boolean {
    return this@isAmlError.code in amlErrorCodes
}

/**
 * Logs one Action event whose name, section and error_reason are fixed, so only the caller's
 * source string varies between calls.
 */
fun AnalyticsAdapter.logLoadingError(source: String) {
    logTiara(
        AnalyticsEvent.Action(
            eventName = "AML_오류",
            parameters = mapOf(
                "error_reason" to "로딩에러",
                "source" to source,
            ),
            section = "고객확인제도_공통",
        )
    )
}

/**
 * The when covers every CddAction value without an else branch, so a new action added to CddAction
 * will not compile until it gets a label here.
 */
fun CddAction.toTiaraPropertyValue(): String {
    return when (this) {
        CddAction.BYPASS -> "확인완료"
        CddAction.SUSPEND -> "심사중"
        CddAction.REJECT -> "이용불가"
        CddAction.CDD -> "CDD진행"
        CddAction.EDD -> "EDD진행"
    }
}
