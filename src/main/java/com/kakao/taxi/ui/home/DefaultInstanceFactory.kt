/*
 * No-argument factory that builds a new IncorrectReportAdapter on each invoke.
 */
package com.kakao.taxi.ui.home

import app.selection.IncorrectReportAdapter

internal object DefaultInstanceFactory : () -> IncorrectReportAdapter {

    override fun invoke(): IncorrectReportAdapter = IncorrectReportAdapter()
}
