/*
 * Groups an optional payment guide pair, an estimate, prepay warnings, infos, clauses and optional
 * availability into one immutable value.
 */
package app.place

import app.model.EstimateGuide
import app.model.Available
import app.model.PayGuideContent
import app.model.PrepayClause

data class CallGuide(
    val paymentGuide: Pair<String, String>?,
    val estimate: EstimateGuide,
    val prepayWarnings: List<PayGuideContent>,
    val prepayInfos: List<PayGuideContent>,
    val prepayClauses: List<PrepayClause>,
    val available: Available?,
)
