/*
 * Maps a grade history entry into its display row, choosing income styling for positive scores and
 * outgoing styling otherwise, and turning the creation time into the subtitle.
 */
package loyalty

import app.badge.GradeHistory
import app.res2.DrawableResources
import app.resources8.ColorResources
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * A score of 5 shows "+5" in primary1 with the income icon, while 0 or -3 show "0" or "-3" in
 * neutral1 with the outgoings icon.
 */
fun GradeHistory.toLoyaltyGradeHistoryVo() = LoyaltyGradeHistoryVo(
    id = this.historyId,
    title = this.historyDescription,
    subTitle = this.createdAt.formatCreatedAt(),
    symbol = if (this.score > 0) DrawableResources.ic_48_income else DrawableResources.ic_48_outgoings,
    amount = if (this.score > 0) "+${this.score}" else this.score.toString(),
    amountTextColor = if (this.score > 0) ColorResources.primary1 else ColorResources.neutral1,
)

private fun ZonedDateTime.formatCreatedAt() =
    this.format(DateTimeFormatter.ofPattern("yy.MM.dd HH:mm"))
