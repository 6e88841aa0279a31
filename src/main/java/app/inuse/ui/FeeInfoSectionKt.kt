/*
 * Draws a collapsible card that sums up a rental's fare: a header with the total, a breakdown you
 * can expand, and a guide text below it. FareInfoSection holds the only state, a saveable expanded
 * flag. ExpendButton toggles that flag, and the flag decides whether FareDetail is composed.
 * FareDetail turns a Fare into rows: a usage-time row, a rental-fare row whose info icon calls
 * onClickFeeInfo, and one row per detail entry, chosen by which optional fields the entry has.
 * Whenever isCalculating is true, time and money values are replaced with the calculating string.
 */
package app.inuse.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.format.toUsingTimeFormatString
import app.resources6.StringIds
import app.resources8.DrawableResources
import app.ui.util.toKoreanWonString
import com.kakao.rentcar.sharing.domain.entity.Booking.Fare
import compose.widget.text.RenbezaText
import java.time.Duration
import kotlinx.collections.immutable.persistentListOf
import unnamed.RenbezaTheme

/**
 * Callers pass the fare and a calculating flag, and get fee-info clicks through onClickFeeInfo,
 * which is forwarded only to the rental-fare row of the breakdown.
 */
@Composable
public fun FareInfoSection(
  fare: Fare,
  isCalculating: Boolean,
  initiallyExpanded: Boolean,
  onClickFeeInfo: () -> Unit,
  modifier: Modifier = Modifier,
): Unit {
  // rememberSaveable reads initiallyExpanded only when the state is first created, so later
  // changes to that argument do not move the card; the user's toggle survives recomposition and is
  // kept in saved instance state.
  val expandedState = rememberSaveable { mutableStateOf(initiallyExpanded) }
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // Background and border share one shape so their corners match, and clip comes last so child
    // content, such as the expand button's click feedback and the full-width divider, stays inside
    // the rounded outline.
    Column(
      modifier = Modifier.background(color = RenbezaTheme.colors.bg, shape = RenbezaTheme.shapes.shape4).border(width = 1.dp, color = RenbezaTheme.colors.neutral6, shape = RenbezaTheme.shapes.shape4).clip(shape = RenbezaTheme.shapes.shape4),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      Row(
        modifier = Modifier.fillMaxWidth().padding(20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
      ) {
        RenbezaText(
          text = stringResource(StringIds.sharing_use_fee_info),
          color = RenbezaTheme.colors.neutral1,
          style = RenbezaTheme.typography.body1
        )
        Spacer(modifier = Modifier.width(16.dp))
        // weight(1f) gives this text all the width left after the label and the 16dp gap, and
        // right alignment pushes the amount to the card's trailing edge.
        RenbezaText(
          text = when {
            // While calculating, fare.totalFare is not read at all, so a placeholder such as the
            // previews' Fare() never appears as an amount.
            isCalculating -> stringResource(StringIds.sharing_use_fee_info_calculating)
            else -> toKoreanWonString(fare.totalFare, LocalContext.current)
          },
          modifier = Modifier.weight(1f),
          color = RenbezaTheme.colors.neutral1,
          textAlign = TextAlign.Right,
          style = RenbezaTheme.typography.body1B
        )
      }
      // Inset by the same 20dp as the header row so it lines up with the header text; the divider
      // after the breakdown spans the full width.
      Divider(
        modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth(),
        color = RenbezaTheme.colors.neutral6
      )
      // The breakdown and its closing divider exist only while expanded; when collapsed, the
      // header divider is followed directly by the toggle button.
      if (expandedState.value) {
        FareDetail(
          fare = fare, 
          isCalculating = isCalculating, 
          onClickFeeInfo = onClickFeeInfo
        )
        Divider(
          modifier = Modifier.fillMaxWidth(),
          color = RenbezaTheme.colors.neutral6
        )
      }
      // Flipping the saved flag recomposes this function, which adds or removes FareDetail.
      ExpendButton(
        isExpanded = expandedState.value,
        onClick = {
          expandedState.value = !(expandedState.value)
        },
        modifier = Modifier.fillMaxWidth()
      )
    }
    // The 12dp gap and the guide text sit outside the bordered card, so they show in both
    // collapsed and expanded states.
    Spacer(modifier = Modifier.height(12.dp))
    RenbezaText(
      text = stringResource(StringIds.sharing_hipass_guide),
      modifier = Modifier.fillMaxWidth(),
      color = RenbezaTheme.colors.neutral2,
      style = RenbezaTheme.typography.body2
    )
  }
}

/**
 * Loading and collapsed: only the header with the calculating text and the toggle button are
 * drawn.
 */
@Preview(
  device = Devices.PIXEL_3
)
@Composable
private fun CarInfoSectionLoadingPreview(): Unit {
  RenbezaTheme() {
    FareInfoSection(
      fare = Fare(),
      isCalculating = true,
      initiallyExpanded = false,
      onClickFeeInfo = {
        
      }
    )
  }
}

/**
 * Collapsed with a computed fare: the header shows 39250 as formatted by toKoreanWonString.
 */
@Preview(
  device = Devices.PIXEL_3
)
@Composable
private fun CarInfoSectionPreview(): Unit {
  RenbezaTheme() {
    FareInfoSection(
      fare = Fare(
        startedAt = "2022-10-16T09:00:00",
        totalFare = 39250,
        rentalFare = 9250,
        rentalMinutes = 18,
        details = emptyList()
      ),
      isCalculating = false,
      initiallyExpanded = false,
      onClickFeeInfo = {
        
      }
    )
  }
}

/**
 * Expanded while calculating: the time and rental-fare rows both show the calculating text.
 */
@Preview(
  device = Devices.PIXEL_3
)
@Composable
private fun CarInfoSectionExpendedLoadingPreview(): Unit {
  RenbezaTheme() {
    FareInfoSection(
      fare = Fare(),
      isCalculating = true,
      initiallyExpanded = true,
      onClickFeeInfo = {
        
      }
    )
  }
}

/**
 * Expanded with four details, each having a description and a negative price, so every one goes
 * through DetailAmountNoteItem with its amount in the primary color.
 */
@Preview(
  device = Devices.PIXEL_3
)
@Composable
private fun CarInfoSectionExpendedPreview(): Unit {
  RenbezaTheme() {
    FareInfoSection(
      fare = Fare(
        startedAt = "2022-10-16T09:00:00",
        totalFare = 39250,
        rentalFare = 9250,
        rentalMinutes = 18,
        details = persistentListOf(
          Fare.FareDetail(
            name = "제주 특별 할인",
            description = "-10%",
            price = -3250
          ), 
          Fare.FareDetail(
            name = "쏘카패스 정액 할인",
            description = "정액 30,000원 할인",
            price = -30000
          ), 
          Fare.FareDetail(
            name = "SK Pay 결제할인",
            description = "-10%",
            price = -1000
          ), 
          Fare.FareDetail(
            name = "하나멤버스 할인",
            description = "보유 포인트 1,000 P",
            price = -1000
          )
        )
      ),
      isCalculating = false,
      initiallyExpanded = true,
      onClickFeeInfo = {
        
      }
    )
  }
}

/**
 * One-line row with a title, an optional info icon and an amount; FareDetail uses it for details
 * that have a price but no description.
 */
@Composable
private fun DetailAmountItem(
  title: CharSequence,
  amount: Long,
  isPrimary: Boolean,
  note: String?,
  onNoteClick: () -> Unit,
  modifier: Modifier = Modifier,
): Unit {
  val context = LocalContext.current
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Row(
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      RenbezaText(
        text = title,
        color = RenbezaTheme.colors.neutral2,
        style = RenbezaTheme.typography.body1
      )
      // isNullOrBlank treats null, empty and whitespace-only notes alike, so the icon and its 4dp
      // gap appear only for a note with visible characters; the note text itself is never drawn.
      if (!note.isNullOrBlank()) {
        Spacer(modifier = Modifier.width(4.dp))
        // Clipping to a circle before throttledClickable keeps the click feedback round around the
        // icon.
        Image(
          painter = painterResource(DrawableResources.ic_16_info),
          contentDescription = null,
          modifier = Modifier.clip(RenbezaTheme.shapes.circle).throttledClickable(
            onClick = onNoteClick
          )
        )
      }
      // The 42dp spacer is the minimum gap before the amount, which then takes the remaining width
      // via weight(1f) and aligns to the end.
      Spacer(modifier = Modifier.width(42.dp))
      RenbezaText(
        text = toKoreanWonString(amount, context),
        modifier = Modifier.weight(1f),
        color = when {
          // FareDetail sets isPrimary to price < 0, so a discount such as -1000 uses primary1
          // while a charge uses neutral2.
          isPrimary -> RenbezaTheme.colors.primary1
          else -> RenbezaTheme.colors.neutral2
        },
        textAlign = TextAlign.End,
        style = RenbezaTheme.typography.body1
      )
    }
  }
}

/**
 * Two-line variant: the first row holds the title and description, and the amount sits alone
 * beneath it, end-aligned across the full width; FareDetail uses it when a detail has both a
 * description and a price.
 */
@Composable
private fun DetailAmountNoteItem(
  title: CharSequence,
  description: CharSequence,
  isPrimary: Boolean,
  amount: Long,
  isAmountPrimary: Boolean,
  note: String?,
  onNoteClick: () -> Unit,
  modifier: Modifier = Modifier,
): Unit {
  val context = LocalContext.current
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Row(
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      RenbezaText(
        text = title,
        color = RenbezaTheme.colors.neutral2,
        style = RenbezaTheme.typography.body1
      )
      if (!note.isNullOrBlank()) {
        Spacer(modifier = Modifier.width(4.dp))
        Image(
          painter = painterResource(DrawableResources.ic_16_info),
          contentDescription = null,
          modifier = Modifier.clip(RenbezaTheme.shapes.circle).throttledClickable(
            onClick = onNoteClick
          )
        )
      }
      Spacer(modifier = Modifier.width(42.dp))
      // maxLines = 1 with an ellipsis keeps a long description from wrapping, since it only gets
      // the width left after the title, icon and 42dp gap.
      RenbezaText(
        text = description,
        modifier = Modifier.weight(1f),
        color = when {
          isPrimary -> RenbezaTheme.colors.primary1
          else -> RenbezaTheme.colors.neutral2
        },
        textAlign = TextAlign.End,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = RenbezaTheme.typography.body1
      )
    }
    // Colored apart from the description through isAmountPrimary, so a discount amount can be
    // highlighted while its description stays neutral.
    RenbezaText(
      text = toKoreanWonString(amount, context),
      modifier = Modifier.fillMaxWidth(),
      color = when {
        isAmountPrimary -> RenbezaTheme.colors.primary1
        else -> RenbezaTheme.colors.neutral2
      },
      textAlign = TextAlign.End,
      style = RenbezaTheme.typography.body1
    )
  }
}

/**
 * Text-only variant of the same row layout, with no amount; FareDetail uses it for the time and
 * rental-fare rows and for details with a description but no price.
 */
@Composable
private fun DetailNoteItem(
  title: CharSequence,
  description: CharSequence,
  isPrimary: Boolean,
  note: String?,
  onNoteClick: () -> Unit,
  modifier: Modifier = Modifier,
): Unit {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Row(
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      RenbezaText(
        text = title,
        color = RenbezaTheme.colors.neutral2,
        style = RenbezaTheme.typography.body1
      )
      if (!note.isNullOrBlank()) {
        Spacer(modifier = Modifier.width(4.dp))
        Image(
          painter = painterResource(DrawableResources.ic_16_info),
          contentDescription = null,
          modifier = Modifier.clip(RenbezaTheme.shapes.circle).throttledClickable(
            onClick = onNoteClick
          )
        )
      }
      Spacer(modifier = Modifier.width(42.dp))
      RenbezaText(
        text = description,
        modifier = Modifier.weight(1f),
        color = when {
          isPrimary -> RenbezaTheme.colors.primary1
          else -> RenbezaTheme.colors.neutral2
        },
        textAlign = TextAlign.End,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = RenbezaTheme.typography.body1
      )
    }
  }
}

/**
 * Full-width toggle row whose label and arrow icon both follow isExpanded.
 */
@Composable
private fun ExpendButton(
  isExpanded: Boolean,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
): Unit {
  // throttledClickable comes before padding, so the whole row, 16dp padding included, takes taps.
  Row(
    modifier = modifier.throttledClickable(
      onClick = onClick
    ).padding(16.dp),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.CenterVertically
  ) {
    RenbezaText(
      text = if (isExpanded) {
        stringResource(StringIds.sharing_inuse_fare_collapse)
      } else {
        stringResource(StringIds.sharing_inuse_fare_detail)
      },
      color = RenbezaTheme.colors.neutral1,
      style = RenbezaTheme.typography.body1
    )
    Spacer(modifier = Modifier.width(8.dp))
    Image(
      painter = if (isExpanded) {
        painterResource(DrawableResources.ic_16_arrow_unfold)
      } else {
        painterResource(DrawableResources.ic_16_arrow_down)
      },
      contentDescription = null
    )
  }
}

/**
 * Padding is added after the caller's modifier, so the breakdown always gets 20dp side and 16dp
 * vertical insets.
 */
@Composable
private fun FareDetail(
  fare: Fare,
  isCalculating: Boolean,
  onClickFeeInfo: () -> Unit,
  modifier: Modifier = Modifier,
): Unit {
  Column(
    modifier = modifier.padding(horizontal = 20.dp, vertical = 16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // For example, rentalMinutes 18 becomes Duration.ofMinutes(18), is formatted by
    // toUsingTimeFormatString, then joined with a space and the using string; the text turns
    // primary once calculation ends.
    DetailNoteItem(
      title = stringResource(StringIds.sharing_inuse_time),
      description = when {
        isCalculating -> stringResource(StringIds.sharing_use_fee_info_calculating)
        else -> Duration.ofMinutes((fare.rentalMinutes)).toUsingTimeFormatString(
          LocalContext.current
        ) + " " + stringResource(StringIds.sharing_use_fee_info_using)
      },
      isPrimary = isCalculating.not(),
      note = null,
      onNoteClick = {
        
      }
    )
    Spacer(modifier = Modifier.height(8.dp))
    // A non-blank note shows the info icon that triggers onClickFeeInfo
    DetailNoteItem(
      title = stringResource(StringIds.sharing_inuse_fare),
      description = when {
        // Reads fare.rentalFare only when not calculating; the preview's 9250 would be formatted
        // here.
        isCalculating -> stringResource(StringIds.sharing_use_fee_info_calculating)
        else -> toKoreanWonString(fare.rentalFare, LocalContext.current)
      },
      isPrimary = false,
      note = "https://www.fare-info.example/",
      onNoteClick = onClickFeeInfo
    )
    // Each detail gets an 8dp spacer first, even one whose description and price are both null;
    // such an entry matches no branch and adds only the spacer.
    fare.details.forEach { detail ->
      Spacer(modifier = Modifier.height(8.dp))
      when {
        // Both-present is tested first, because a detail with a description and a price would
        // otherwise fall into the description-only branch and lose its amount.
        detail.description != null && detail.price != null -> {
          DetailAmountNoteItem(
            title = detail.name, 
            description = detail.description, 
            isPrimary = false,
            amount = detail.price, 
            isAmountPrimary = detail.price < 0, 
            note = null, 
            onNoteClick = {
              
            }
          )
        }
        detail.description != null -> {
          DetailNoteItem(
            title = detail.name, 
            description = detail.description, 
            isPrimary = false, 
            note = null, 
            onNoteClick = {
              
            }
          )
        }
        // A priced detail without a description uses the one-line row; a price of -1000 gives
        // isPrimary true, while 0 or more stays neutral.
        detail.price != null -> {
          DetailAmountItem(
            title = detail.name, 
            amount = detail.price, 
            isPrimary = detail.price < 0, 
            note = null, 
            onNoteClick = {
              
            }
          )
        }
      }
    }
  }
}
