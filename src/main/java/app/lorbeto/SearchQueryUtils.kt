/*
 * Validates a search query and packs the outcome, with localized toast texts from ToastStrings,
 * into a QueryValidationResult. It also checks whether KATEC coordinates fall outside a fixed
 * rectangle.
 */
package app.lorbeto

import android.content.Context
import geo.ErrorCode
import geo.QueryValidationResult
import res.ToastStrings

const val QUERY_MAX_LENGTH = 100

/**
 * The checks run in order, and the first match wins: null or empty, longer than QUERY_MAX_LENGTH,
 * a line break, then a brace. A 101-character query containing "{" therefore reports OVER_FLOW. A
 * valid query keeps ErrorCode.UNKNOWN and empty texts, and isValid is true only in that case.
 */
fun checkQueryValidation(context: Context, query: String?): QueryValidationResult {
    val errorTitle: String
    val errorMessage: String
    var errorCode = ErrorCode.UNKNOWN

    if(!query.isNullOrEmpty()) {
        when {
            query.length > QUERY_MAX_LENGTH -> {
                errorTitle = context.getString(ToastStrings.toast_title_keyword_length)
                errorMessage = context.getString(ToastStrings.toast_msg_keyword_length)
                errorCode = ErrorCode.OVER_FLOW
            }
            query.contains("\n") -> {
                errorTitle = context.getString(ToastStrings.toast_title_keyword_invalid)
                errorMessage = context.getString(ToastStrings.toast_msg_keyword_line_breack)
                errorCode = ErrorCode.INVALID_CHAR
            }
            query.contains("{") || query.contains("}") -> {
                errorTitle = context.getString(ToastStrings.toast_title_keyword_invalid)
                errorMessage = context.getString(ToastStrings.toast_msg_keyword_invalid)
                errorCode = ErrorCode.INVALID_CHAR
            }
            else -> {
                errorTitle = ""
                errorMessage = ""
            }
        }
    } else {
        errorTitle = context.getString(ToastStrings.toast_title_empty_keyword)
        errorMessage = context.getString(ToastStrings.toast_msg_empty_keyword)
        errorCode = ErrorCode.EMPTY
    }

    // needLimit is set by comparing message text, so it is true only for the length error.
    val haveToTranslate = errorMessage == context.getString(ToastStrings.toast_msg_keyword_length) && query != null

    return QueryValidationResult(
        errorTitle = errorTitle,
        errorMessage = errorMessage,
        isValid = errorTitle.isEmpty() && errorMessage.isEmpty(),
        needLimit = haveToTranslate,
        type = errorCode
    )
}


/**
 * The bounds are inclusive: (0, 0) and (800000, 1200000) are in range, while (-1, 0) and (800001,
 * 0) are out.
 */
fun isOutOfRangeKatec(x: Int, y: Int): Boolean {
    return x < 0 || x > 800_000 || y < 0 || y > 1_200_000
}
