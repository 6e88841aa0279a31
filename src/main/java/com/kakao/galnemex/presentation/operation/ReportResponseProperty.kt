/*
 * Exposes OperationState's reportResponse, an Async value by its getter signature, as a
 * property-reference object.
 */
package com.kakao.galnemex.presentation.operation

import kotlin.jvm.internal.PropertyReference1Impl

internal object ReportResponseProperty : PropertyReference1Impl(
    OperationState::class.java,
    "reportResponse",
    "getReportResponse()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(o: Any?): Any? = (o as OperationState).reportResponse
}
