/*
 * Reference to the reportProblemSuccess property of AfterDispatchingFragmentState, for code that
 * picks out that Async result through a one-receiver property reference.
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingFragmentState
import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to AfterDispatchingFragmentState.reportProblemSuccess
internal object ReportProblemSuccessProperty : PropertyReference1Impl(
    AfterDispatchingFragmentState::class.java,
    "reportProblemSuccess",
    "getReportProblemSuccess()Lcom/airbnb/mvrx/Async;",
    0
) {
    /**
     * Receivers of any other type fail the cast.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as AfterDispatchingFragmentState).reportProblemSuccess
    }
}
