package ui.compose.safeplus

import com.kakao.taxi.ui.ReportContracts.SafeReturnResult

/** No-op callback. */
internal val IgnoreUiEventLambda: (SafeReturnResult) -> Unit = {}
