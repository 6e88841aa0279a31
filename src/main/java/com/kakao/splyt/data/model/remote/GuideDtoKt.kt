/*
 * Converts guide response objects into app models, section by section. toGuide passes each present
 * section through its own converter and leaves absent ones null. The converters below build nested
 * lists by mapping each element in turn, so every list keeps the server's order and size.
 */
@file:JvmName("GuideDtoKt")

package com.kakao.splyt.data.model.remote

import app.model.Available
import app.model.Booking2
import app.model.EstimateGuide
import app.model.FareRule
import app.model.Guide2
import app.model.PayGuide
import app.model.PayGuideContent
import app.model.PrepayClause
import app.model.toGuideContent

fun AvailableDto.toAvailable(): Available {
    return Available(
        blockedArea = this.blocked_area
    )
}

fun BookingDto.toBooking(): Booking2 {
    return Booking2(
        checkLists = this.checklists.map {
            Booking2.CheckListItem(
                title = it.title,
                contents = it.contents,
                imageUrl = it.image_url
            )
        }
    )
}

fun EstimateGuideDto.toEstimateGuide(): EstimateGuide {
    return EstimateGuide(
        fareInfo = this.fare_info,
        fareRule = this.fare_rule.toFareRule()
    )
}

fun FareRuleDto.toFareRule(): FareRule {
    return FareRule(
        aboveSentences = this.above_sentences,
        belowSentences = this.below_sentences,
        rows = this.rows.map { it.toRow() }
    )
}

fun FareRuleDto.RowDto.toRow(): FareRule.FareRuleRow {
    return FareRule.FareRuleRow(
        title = this.title,
        contents = this.contents
    )
}

/**
 * Each list maps one-to-one in server order.
 */
fun PayGuideDto.toPayGuide(): PayGuide {
    return PayGuide(
        fareInfos = this.fare_infos.map { it.toPayGuideContent() },
        prepayWarnings = this.prepay_warnings.map { it.toPayGuideContent() },
        prepayInfos = this.prepay_infos.map { it.toPayGuideContent() },
        prepayClauses = this.prepay_clauses.map {
            it.toPrepayClause()
        }

    )
}

fun PayGuideContentDto.toPayGuideContent(): PayGuideContent {
    return PayGuideContent(
        title = this.title,
        sentences = this.sentences
    )
}

fun PrepayClauseDto.toPrepayClause(): PrepayClause {
    return PrepayClause(
        contents = this.contents,
        extLink = this.ext_link?.toExtLink()
    )
}

fun PrepayClauseDto.ExtLinkDto.toExtLink(): PrepayClause.ExtLink {
    return PrepayClause.ExtLink(
        txt = this.txt,
        url = this.url
    )
}

fun GuideDto.toGuide(): Guide2 {
    return Guide2(
        card = this.card?.toGuideContent(),
        estimate = this.estimate?.toEstimateGuide(),
        pay = this.pay?.toPayGuide(),
        available = this.available?.toAvailable(),
        booking = this.booking?.toBooking()
    )
}
