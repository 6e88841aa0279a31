/*
 * Builds the electric-vehicle charging station section of a place detail list and the composables
 * it draws with. `CompositeElectroInfoList` reads one `CompositePoiElectroInfo` and adds keyed
 * lazy-list items in a fixed order: station content, fault report, info tags, pass banner, charger
 * status, prices, operating hours, photos and, in the navi app only, reviews. Most of these items
 * are added only when their part of the state is present. User actions are not handled here; each
 * one is passed out through a callback, often with the station id and name. The other composables
 * draw parts of a section: charger cards in pairs, an icon menu with a count, an available-charger
 * line with plug names, and the price card.
 */
package ui.poidetail.item

import app.design.typography.primary6
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.resources7.NaviVerticalStringIds
import app.review2.CompositePoiElectroInfo
import app.runtime.AppRuntime
import app.text.styled.semanticsMerge
import poidetail.item.common.ImageListContent
import poidetail.item.common.TitleAndDesc
import poidetail.item.common.TitleAndTags
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import app.design.typography.neutral1
import app.design.typography.neutral5
import app.design.typography.primary2
import app.design.typography.TypographyTokens
import app.electro.model.ChargerState
import app.navi.text.formatLastUpdatedTime
import app.operatingtime.ElectroInfo
import coil.compose.AsyncImage
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.getName
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.getTextColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.Surface
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.electro.model.PlugType
import app.ui.compose2.singleClickable
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Icon
import app.design.typography.bg2
import app.design.typography.body1Bold
import app.design.typography.body2Bold
import app.design.typography.body2Regular
import app.design.typography.caption2Regular
import app.design.typography.neutral2
import app.design.typography.neutral6
import app.design.typography.primary1
import app.navi.text.toKoreanWonString
import app.resources7.DrawableRes
import app.ui.compose2.singleClickable

// LazyListScope extension that emits the electro-charger section items of the POI detail list.
public fun LazyListScope.CompositeElectroInfoList(
  state: CompositePoiElectroInfo,
  onClickMore: () -> Unit,
  onClickQR: () -> Unit,
  onClickTPriceTitle: () -> Unit,
  onClickElectroBookmark: (CompositePoiElectroInfo) -> Unit,
  onClickPassBanner: () -> Unit,
  onClickElectroWriteReview: (Int, String) -> Unit,
  onClickElectroWriteReport: (Int, String) -> Unit,
  onClickElectroReviewMore: (Int, String, Int) -> Unit,
  scrollToElectroReview: (Int, String, Int) -> Unit,
  onClickPhoto: (Int, String) -> Unit,
  onSwipePhoto: (Int, String) -> Unit,
  onClickReviewImage: (List<String>, Int) -> Unit,
): Unit {
  // Each item gets its own fixed string key, so the list follows item state by section rather than
  // by position when sections appear or disappear. This first item is always added, with no
  // condition.
  item("전기차 충전소 즐겨찾기") {
    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
      PoiElectroContent(info = state, onQrItemUpdate = onClickQR, onBookMarkUpdate = onClickElectroBookmark, stationReportNavigate = onClickElectroWriteReport, reviewNavigate = scrollToElectroReview)
    }
  }
  // The fault report card is added only when the review summary holds a station report. Its
  // content is drawn from the whole state object, not just the report.
  if (state.reviewSummary.stationReport != null) {
    item("고장제보") {
      Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // 고장 제보 정보
        Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp), shape = RoundedCornerShape(4.dp), backgroundColor = primary6, elevation = 0.dp) {
          StationReportContent(state)
        }
        Spacer(modifier = Modifier.height(30.dp))
      }
    }
  }
  // The tags section is skipped for an empty tag list, so no title is shown without tags under it.
  if (state.infoTags.isNotEmpty()) {
    item("전기차 충전소 정보") {
      Column(modifier = Modifier.fillMaxWidth().semanticsMerge(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // 충전소 정보
        TitleAndTags(title = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_poi_electro_station_info), tags = state.infoTags)
        Spacer(modifier = Modifier.height(6.dp))
      }
    }
  }
  // The banner item exists only for pass stations. Its click goes straight to `onClickPassBanner`
  // with no arguments.
  if (state.isPassStation) {
    item("전기차 충전패스 충전소 배너") {
      Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        ElectroLiveStationBanner(onClickPassBanner)
        Spacer(modifier = Modifier.height(6.dp))
      }
    }
  }
  // The charger status item is always added. The 28dp spacer sits inside the item, above the
  // column, so the gap scrolls with the section.
  item("전기차 충전기 현황") {
    // `onClickMore` is passed as both the show-more and the close action, so expanding and
    // collapsing raise the same callback.
    Spacer(modifier = Modifier.height(28.dp))
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
      // 충전기현황
      ElectroChargerNewCondition(condition = state.condition, onShowMoreClick = onClickMore, onCloseClick = onClickMore)
    }
  }
  // The price section is added if either price source is non-null. `ElectroPrice` then checks each
  // part again, so a blank `priceDesc` with null `tPrices` still shows the title and the notice
  // text.
  if (state.tPrices != null || state.priceDesc != null) {
    item("전기차 T 충전 요금") {
      Column(modifier = Modifier.fillMaxWidth().semanticsMerge(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // T 충전요금
        ElectroPrice(tPriceInfos = state.tPrices, tPriceRatio = state.tPointRatio, normalPrice = state.priceDesc, onClick = onClickTPriceTitle)
        Spacer(modifier = Modifier.height(36.dp))
      }
    }
  }
  // The operating hours description is passed through as it stands; the only check is for null.
  if (state.operatingInfo != null) {
    item("전기차 운영시간") {
      Column(modifier = Modifier.fillMaxWidth().semanticsMerge(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // 운영시간
        TitleAndDesc(title = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_poi_operating_time_title), desc = state.operatingInfo)
        Spacer(modifier = Modifier.height(36.dp))
      }
    }
  }
  // The photo pager is added only when there is at least one photo.
  if (state.photos.isNotEmpty()) {
    // Last photo page reported through onSwipePhoto
    var lastPhotoIndex = 0
    // The plain local `lastPhotoIndex` starts at 0 each time this builder runs, and the
    // `onIndexChanged` lambda below captures it. Page 0 therefore counts as already reported. The
    // callback fires only when the pager lands on a page other than the last one seen. For
    // example, pages 0→1→1→0 produce two `onSwipePhoto` calls.
    item("전기차 이미지") {
      // 이미지
      ImageListContent(
        modifier = Modifier.fillMaxWidth().height(220.dp).semanticsMerge(contentDescription = "충전소 사진"),
        itemModifier = Modifier.fillMaxSize(),
        pagerContentPadding = PaddingValues(horizontal = 20.dp),
        imageListItem = state.photos,
        hideIndicator = true,
        onIndexChanged = { index ->
          if (index != lastPhotoIndex) {
            lastPhotoIndex = index
            onSwipePhoto(state.stationId, state.stationName)
          }
        },
        onUrlClick = onClickReviewImage,
      )
    }
  }

  // All review items depend on a global app check on `AppRuntime`, not on the state, so other apps
  // never show reviews even when review data is present.
  if(AppRuntime.delegate.app.isNaviApp){
    /// 리뷰
      item("리뷰"){
          // The review summary item is always added inside the navi app. Tapping it asks for the
          // write-review screen for this station.
          ElectroReviewSummary(
              modifier = Modifier.fillMaxWidth(),
              reviewSummary = state.reviewSummary,
              onClick = { onClickElectroWriteReview(state.stationId, state.stationName) }
          )
      }
      if (state.reviewContents.isNotEmpty()) {
          val items = state.reviewContents
          // Each review becomes its own lazy item, so long review lists are composed only as they
          // scroll into view.
          itemsIndexed(
              items = items,
          ) { index, item ->
              ElectroReviewContent(
                  modifier = Modifier.fillMaxWidth(),
                  reviewContent = item,
                  showMore = state.reviewContents.size == (index + 1),
                  index = index,
                  totalCount = state.reviewSummary.reviewCount,
                  onMoreClick = { onClickElectroReviewMore(state.stationId, state.stationName, state.reviewSummary.reviewCount) },
                  onImageClick = remember(onClickReviewImage) {
                      { images: List<String>, imageIndex: Int -> onClickReviewImage(images, imageIndex) }
                  },
              )
          }
      }
  }
}

/**
 * Draws one charger card, or an empty card when `charger` is null. A null charger marks the unused
 * slot of a pair and is drawn with a `primary2` border and no content. A real charger gets a
 * `neutral5` border. In both cases the card has 12dp rounded corners and 12dp inner padding.
 */
@Composable
private fun ElectroChargerRowItem(
    modifier: Modifier,
    charger: ElectroInfo.Charger?,
) {
    Box(
        modifier = modifier
            .border(
                width = 1.dp,
                color = (if (charger != null) neutral5 else primary2),
                shape = RoundedCornerShape(12.dp),
            )
            .padding(12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        if (charger != null) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A circular 76dp cropped image and its spacer appear only when a masking image
                // URL exists. Without one, the text starts at the top of the card.
                charger.maskingImageUrl?.let {
                    AsyncImage(
                        model = charger.maskingImageUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .size(76.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                Row(
                    modifier = Modifier.padding(bottom = 2.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // An output of 0 hides both the kW label and its divider, so the state name
                    // stands alone.
                    if (charger.output != 0) {
                        Text(
                            text = "${charger.output}kW",
                            color = neutral2,
                            style = TypographyTokens.caption1Bold,
                        )
                        Divider(
                            modifier = Modifier
                                .padding(horizontal = 6.dp)
                                .size(width = 1.dp, height = 9.dp)
                                .background(neutral5)
                        )
                    }
                    // The state's display name and text color both come from lookups on the
                    // charger state, so each state is shown with its own label and color.
                    Text(
                        text = stringResource(charger.state.getName()),
                        color = colorResource(charger.state.getTextColor()),
                        style = TypographyTokens.body2Bold,
                    )
                }
                // The subtitle is chosen in order. A charging charger with a timestamp uses the
                // formatter with `use = true`. Any other state except BREAKDOWN with a timestamp
                // uses the formatter's default. A broken charger, or any charger without a
                // timestamp, shows the unknown text.
                var subTitle = when {
                    charger.state == ChargerState.CHARGING && charger.updatedDateTime != null -> {
                        charger.updatedDateTime!!.time.formatLastUpdatedTime(
                            context = LocalContext.current,
                            use = true,
                        ).toString()
                    }

                    charger.state != ChargerState.BREAKDOWN && charger.updatedDateTime != null -> {
                        charger.updatedDateTime!!.time.formatLastUpdatedTime(
                            context = LocalContext.current,
                        ).toString()
                    }

                    else -> {
                        stringResource(NaviVerticalStringIds.navi_vertical_unknown)
                    }
                }
                Text(
                    text = subTitle,
                    color = neutral2,
                    style = TypographyTokens.caption1Regular,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Lays out two charger cards side by side with equal weight and a 10dp gap. `rowIndex` is
 * zero-based, and `chargerSize` is the total charger count used in the accessibility text.
 */
@Composable
internal fun ElectroChargerRowItems(
    rowIndex: Int,
    chargerSize: Int,
    charger: Pair<ElectroInfo.Charger, ElectroInfo.Charger?>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Converts the row to a one-based position for the first card. For example, `rowIndex`
            // 2 gives 2 * 2 + 1 = 5, so this row describes chargers 5 and 6.
            val firstIndex = rowIndex  * 2  + 1
            ElectroChargerRowItem(
                modifier = Modifier
                    .semanticsMerge(contentDescription = "총 ${chargerSize}개 중 ${firstIndex}번째 충전기, ")
                    .weight(1f),
                charger = charger.first,
            )

            Spacer(modifier = Modifier.width(10.dp))

            // When the second slot is null, it still takes half the width, so the first card keeps
            // the same size as cards in full rows. It also gets no accessibility description, so
            // screen readers do not count a charger that does not exist.
            ElectroChargerRowItem(
                modifier = Modifier
                    .then(if (charger.second != null) Modifier.semanticsMerge(contentDescription = "총 ${chargerSize}개 중 ${firstIndex + 1}번째 충전기, ") else Modifier)
                    .weight(1f),
                charger = charger.second,
            )
        }
    }
}

/**
 * Draws a clickable icon with an optional count below it. The click goes through `singleClickable`
 * on the surrounding `Surface`, so the whole area responds, not just the icon.
 */
@Composable
private fun ElectroMenu(
    modifier: Modifier,
    chargeIconResId: Int,
    chargeIconContentDesc: String,
    count: Int? = null,
    onClick: () -> Unit,
) {
    Surface(
        modifier = modifier.singleClickable { onClick() },
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
        ) {
            // Two references are created every time, even though the quantity reference is used
            // only when a count is given.
            val (icon, quantity) = createRefs()

            Image(
                modifier = Modifier
                    .size(16.dp)
                    .constrainAs(icon) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                painter = painterResource(id = chargeIconResId),
                contentDescription = chargeIconContentDesc,
            )

            // A null count leaves only the icon. A count of 0 is still drawn as "0".
            if (count != null) {
                Text(
                    modifier = Modifier.constrainAs(quantity) {
                        top.linkTo(icon.bottom)
                        start.linkTo(parent.start)
                    },
                    text = count.toString(),
                    style = TypographyTokens.caption1Regular,
                    color = neutral1,
                )
            }
        }
    }
}

/**
 * Shows the total and available charger counts as one line, with the available part in bold. When
 * `plugTypes` is non-empty, a divider follows, then the names of the plug types. `title` is not
 * used in the output.
 */
@Composable
internal fun ElectroNewChargerAvailable(
    title: String,
    totalCount: Int,
    availableCount: Int,
    plugTypes: List<PlugType>,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = buildAnnotatedString {
                append("${totalCount}대중 ")
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append("${availableCount}대 가능")
                }
            },
            style = TypographyTokens.body2Regular,
        )

        // If every plug type has empty `displayInfos`, the divider is still drawn, followed by an
        // empty text.
        if (plugTypes.isNotEmpty()) {
            Divider(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .size(width = 1.dp, height = 14.dp)
                    .background(neutral5),
            )

            // Joins the display names of every plug type into one comma separated line
            val builder = StringBuilder()
            // Commas go between the names within one plug type, and after a type only when some
            // later type has names. Types with no names add nothing. For example, [A(x, y), B(),
            // C(z)] gives "x, y, z" with no doubled or trailing comma.
            plugTypes.forEachIndexed { index, plugType ->
                if (plugType.displayInfos.isNotEmpty()) {
                    plugType.displayInfos.forEachIndexed { infoIndex, info ->
                        builder.append(stringResource(info.nameRes))
                        if (infoIndex != plugType.displayInfos.lastIndex) {
                            builder.append(", ")
                        }
                    }
                    if (plugTypes.subList(index + 1, plugTypes.size).any { it.displayInfos.isNotEmpty() }) {
                        builder.append(", ")
                    }
                }
            }

            Text(
                text = builder.toString(),
                style = TypographyTokens.body2Regular,
                color = neutral1,
            )
        }
    }
}

/**
 * Draws the fare title and a bordered card holding the time-based price tiers, the normal price
 * and a notice. The title and card are emitted without a wrapper of their own, so they rely on the
 * caller's `Column` to stack them vertically.
 */
@Composable
private fun ElectroPrice(
    tPriceInfos: List<ElectroInfo.TPriceInfo>?,
    tPriceRatio: Float?,
    normalPrice: String?,
    onClick: () -> Unit
) {
    // 요금
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_electro_fare),
        style = body1Bold,
    )

    // 요금
    Spacer(modifier = Modifier.height(12.dp))
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        shape = RoundedCornerShape(8.dp),
        color = bg2,
        border = BorderStroke(1.dp, neutral6)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // The whole time-price block, including the tiers, is skipped when the list is null. A
            // non-null empty list still shows the clickable title row.
            if (tPriceInfos != null) {
                // 타임요금
                Row(
                    modifier = Modifier
                        .singleClickable { onClick() },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both texts use weight with `fill = false`, so they share the row width when
                    // long but shrink to their content otherwise. This keeps the info icon right
                    // after the text instead of pushed to the edge.
                    Text(
                        modifier = Modifier
                            .weight(1f, fill = false),
                        text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_electro_t_price_title),
                        style = body2Bold
                    )

                    // The ratio label appears only for a positive ratio. It is formatted with
                    // `toInt()`, which drops the fraction, so 12.7 is shown as 12.
                    if (tPriceRatio != null && tPriceRatio > 0f) {
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            modifier = Modifier
                                .weight(1f, fill = false),
                            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_electro_t_price, tPriceRatio.toInt()),
                            color = primary1,
                            style = body2Bold
                        )
                    }

                    Icon(
                        modifier = Modifier
                            .padding(start = 4.dp),
                        painter = painterResource(id = DrawableRes.navi_ic_16_info_n3),
                        contentDescription = null
                    )
                }
                Spacer(modifier = Modifier.height(7.dp))
                // 충전 요금 구간
                tPriceInfos.forEachIndexed { index, tPriceInfo ->
                    Row(
                        modifier = Modifier
                            .padding(bottom = if (index != (tPriceInfos.size - 1)) 4.dp else 0.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = tPriceInfo.name,
                            style = body2Regular,
                            color = neutral2
                        )
                        Spacer(modifier = Modifier.width(3.dp))
                        // Each tier's unit price is turned into text by `toKoreanWonString` with
                        // the current context.
                        Text(
                            text = tPriceInfo.unitPrice.toKoreanWonString(context = LocalContext.current).toString(),
                            style = body2Bold,
                            color = neutral2
                        )
                    }
                }
            }

            // 구분선
            if (tPriceInfos != null && normalPrice?.isNotEmpty() == true) {
                Spacer(modifier = Modifier.height(12.dp))
                Spacer(
                    modifier = Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(neutral6)
                )
                Spacer(modifier = Modifier.height(12.dp))
            }

            // 일반요금
            if (normalPrice?.isNotEmpty() == true) {
                Text(
                    text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_electro_normal_price_title),
                    style = body2Bold
                )
                Spacer(modifier = Modifier.height(7.dp))
                Text(
                    text = normalPrice,
                    style = body2Regular,
                    color = neutral2,
                )
            }

            // 유의 사항
            Text(
                modifier = Modifier
                    .padding(top = 12.dp),
                text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_electro_price_notice),
                style = caption2Regular,
                color = neutral2
            )
        }
    }
}
