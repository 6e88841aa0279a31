/*
 * Renders a place summary card in Jetpack Compose: name, address or description, live parking
 * availability and a predicted arrival state, then a bordered box of price badges and parking-pass
 * rows above favorite and navigate buttons. CompositePoiSummary is the entry point and delegates
 * the lower box to PoiVerticalPriceInfo, which in turn uses PoiVerticalPriceInfoItem,
 * PoiVerticalPassInfoItem and IconButton. No state is held here; every tap is passed up through
 * the callback parameters, and the badge helpers map a VerticalCode to a label and colors. Two
 * previews render the theme, one of them with empty lists.
 */
package ui.poidetail.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.design.typography.TDesignTheme
import app.design.typography.body2Bold
import app.design.typography.caption1Bold
import app.design.typography.body2Regular
import app.design.typography.gray_n6
import app.design.typography.neutral2
import app.design.typography.neutral3
import app.design.typography.neutral5
import app.design.typography.primary1
import app.design.typography.primary2
import app.design.typography.primary5_1
import app.design.typography.primary6
import app.design.typography.title2Bold
import app.operatingtime.PoiDetail
import app.vertical.VerticalFavorite
import app.navi.text.formatCustom
import app.navi.text.toOccupancyString
import app.ui4.HtmlText
import app.resource2.DrawableIds
import parking.occupancy.OccupancyState
import app.resources7.ColorRes
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import app.place2.CompositePoiSummary
import app.text.styled.highlighting
import app.text.styled.semanticsMerge
import app.vertical3.VerticalCode
import app.ui.compose2.Badge
import app.ui.compose2.singleClickable
import kotlin.math.max

/**
 * Lays out the summary top to bottom. The occupancy and prediction row replaces the description,
 * so the description appears only when that row is not shown. predictState drives the numbers only
 * when it is OccupancyState.Success; any other state hides the row.
 */
@Composable
public fun CompositePoiSummary(poiSummary: CompositePoiSummary, predictState: OccupancyState, onClickFavorite: (poiSummary: CompositePoiSummary) -> Unit, onClickNavigate: () -> Unit, onClickVerticalPassBadge: (verticalCode: CompositePoiSummary.VerticalPass) -> Unit, onClickPredict: (predictState: OccupancyState) -> Unit) {
  val context = LocalContext.current
  Column(modifier = Modifier.fillMaxWidth().background(color = colorResource(ColorRes.bg2)).padding(horizontal = 20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    // Name and address are merged into one accessibility node so a screen reader announces them
    // together.
    Column(modifier = Modifier.semanticsMerge(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
      PoiName(name = poiSummary.name, isNavi = poiSummary.isShowKakaoTMark)
      Spacer(modifier = Modifier.height(8.dp))
      if (poiSummary.address != null || poiSummary.roadAddress != null) {
        val address = poiSummary.address
        val roadAddress = poiSummary.roadAddress
        // The road address is preferred, and the plain address is used only when there is no road
        // address.
        val deltaAddress: String? = (if (roadAddress == null) address else roadAddress)
        PoiAddress(address = (deltaAddress ?: context.getString(NaviVerticalStringIds.navi_vertical_unknown)))
      }
    }
    if (poiSummary.desc != null) {
      Spacer(modifier = Modifier.height(2.dp))
    }
    // The flags are nullable, so a null flag counts as false. The row needs at least one flag set
    // and a Success state; otherwise control falls to the description branch below.
    if ((poiSummary.showOccupancy == true || poiSummary.showPredictInfo == true) && predictState is OccupancyState.Success) {
      Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
        if (poiSummary.showOccupancy == true) {
          val occupancy = predictState.occupancy
          if (occupancy != null) {
            val total = occupancy.total
            // Available spaces are total minus lots, clamped at zero. For example, total 50 and
            // lots 12 gives 38. With lots 60 the result clamps to 0, and the count text below is
            // not drawn at all.
            val availableLotsString = max(total - occupancy.lots, 0).toOccupancyString(context).toString()
            // clearAndSetSemantics drops the child texts' semantics and replaces them with one
            // spoken sentence built from the available and total counts.
            Row(modifier = Modifier.clearAndSetSemantics { contentDescription = "주차 가능대수, 현재 " + availableLotsString + " /총 " + total.toOccupancyString(context) + " 주차 가능" }, verticalAlignment = Alignment.Top) {
              Text(text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_occupancy_lots), modifier = Modifier, color = neutral3, style = body2Regular)
              // The count and the " / total" suffix are drawn only when total is at least lots.
              // Otherwise only the label text is shown.
              if (occupancy.total >= occupancy.lots) {
                Text(text = availableLotsString, modifier = Modifier.padding(start = 4.dp), color = primary1, style = body2Bold)
                Text(text = " / " + total.toOccupancyString(context), modifier = Modifier, color = neutral3, style = body2Regular)
              }
            }
          }
        }
        if (poiSummary.showPredictInfo == true) {
          val predictResult = predictState.predictResult
          if (predictResult != null) {
            // The thin vertical separator appears only when the occupancy part was also drawn to
            // its left, so it always sits between two items.
            if (poiSummary.showOccupancy == true && predictState.occupancy != null) {
              Spacer(modifier = Modifier.padding(horizontal = 6.dp).size(width = 1.dp, height = 12.dp).background(color = neutral5))
            }
            // Tapping the prediction hands the same Success state to onClickPredict. The semantics
            // are replaced with one sentence containing the arrival label, so the arrow icon adds
            // nothing to what is read.
            Row(modifier = Modifier.singleClickable { onClickPredict(predictState) }.clearAndSetSemantics { contentDescription = "지금 출발 시 " + predictResult.arrivalType.label + " 예상, 버튼, 상세 정보를 원하시면 두 번 탭하세요." }, verticalAlignment = Alignment.CenterVertically) {
              val highlightText = predictResult.arrivalType.label
              // The label is inserted into the formatted string under the "state" key.
              // highlighting then restyles that label's text in bold primary1, and the rest keeps
              // body2Regular in neutral2.
              val highlightedText = NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_current_state.formatCustom(context, "state" to highlightText).toString().highlighting(highlightText, body2Bold.copy(color = primary1).toSpanStyle())
              Text(text = highlightedText, modifier = Modifier, color = neutral2, style = body2Regular)
              Image(painter = painterResource(DrawableIds.navi_ic_16_arrow_right), contentDescription = null, modifier = Modifier.padding(start = 2.dp, top = 2.dp, end = 0.dp, bottom = 2.dp).size(width = 8.dp, height = 16.dp))
            }
          }
        }
      }
    }
    else if (poiSummary.desc != null) {
      PoiDesc(desc = poiSummary.desc)
    }
    Spacer(modifier = Modifier.height(12.dp))
    // A null price list is treated as empty, so the price section only depends on the pass list.
    val singlePrices = poiSummary.singlePrices ?: emptyList()
    // The favorite callback is wrapped so it receives this summary, while the navigate and badge
    // callbacks are passed through unchanged.
    PoiVerticalPriceInfo(list = singlePrices, favorite = poiSummary.favorite, passList = poiSummary.visibleVerticalPassList, onClick = { onClickFavorite(poiSummary) }, onClickNavigate = onClickNavigate, onClickVerticalPassBadge = onClickVerticalPassBadge)
    Spacer(modifier = Modifier.height(20.dp))
  }
}

/**
 * A centered icon and text row used for the bottom actions. semanticsMerge with Role.Button
 * exposes the whole row as one button, and the icon has no description, so only the text is
 * announced.
 */
@Composable
private fun IconButton(text: String, iconRes: Int, onClick: () -> Unit, modifier: Modifier = Modifier) {
  Row(modifier = modifier.singleClickable { onClick() }.semanticsMerge(Role.Button), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
    Image(painter = painterResource(iconRes), contentDescription = null)
    Spacer(modifier = Modifier.width(4.dp))
    Text(text = text, modifier = Modifier, style = body2Regular)
  }
}

@Composable
private fun PoiAddress(address: String) {
  Text(text = address, style = body2Regular)
}

/**
 * The description is HTML and is rendered through HtmlText instead of plain Text.
 */
@Composable
private fun PoiDesc(desc: String) {
  HtmlText(html = desc, style = body2Regular, color = neutral3)
}

/**
 * The leading icon and its 6dp gap are drawn only when isNavi is true. The name is kept to one
 * line and ends in an ellipsis when it is too long.
 */
@Composable
private fun PoiName(name: String, isNavi: Boolean) {
  Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
    if (isNavi) {
      Image(painter = painterResource(DrawableIds.navi_ic_t_station), contentDescription = null, modifier = Modifier.size(20.dp))
      Spacer(modifier = Modifier.width(6.dp))
    }
    Text(text = name, modifier = Modifier, overflow = TextOverflow.Ellipsis, maxLines = 1, style = title2Bold)
  }
}

/**
 * Draws one pass row, but only for PARKING passes; passes with any other vertical code render
 * nothing.
 */
@Composable
private fun PoiVerticalPassInfoItem(pass: CompositePoiSummary.VerticalPass, text: String?, onClick: (pass: CompositePoiSummary.VerticalPass) -> Unit) {
  val verticalCode = pass.verticalCode
  // PlainParkingPass uses the caller's text and falls back to a default message when that text is
  // null. ParkingDisCount always shows the discount badge string and ignores text.
  val finalText = when (pass) {
    CompositePoiSummary.VerticalPass.PlainParkingPass -> text ?: stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_summary_parking_pass_default_msg)
    is CompositePoiSummary.VerticalPass.ParkingDisCount -> stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_discount_badge)
  }
  val iconIdRes: Int? = when (verticalCode) {
    VerticalCode.PARKING -> DrawableRes.navi_ic_24_bike_parking_zone
    else -> null
  }
  if (verticalCode == VerticalCode.PARKING) {
    // The card's semantics are replaced with a button role. A plain pass is announced with a fixed
    // registration phrase, and a discount pass is announced with its shown text.
    Card(modifier = Modifier.fillMaxWidth().clickable { onClick(pass) }.clearAndSetSemantics {
      role = Role.Button
      contentDescription = if (pass == CompositePoiSummary.VerticalPass.PlainParkingPass) "주차패스 등록" else finalText
    }, shape = MaterialTheme.shapes.small, backgroundColor = primary6, elevation = 0.dp) {
      Row(modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The non-null assertion holds because this branch runs only for PARKING, which the
        // mapping above always gives a drawable.
        Image(painter = painterResource(iconIdRes!!), contentDescription = null)
        Spacer(modifier = Modifier.width(4.dp))
        Text(text = finalText, modifier = Modifier.weight(1.0f), color = primary1, style = body2Regular)
        Image(painter = painterResource(DrawableRes.navi_ic_16_arrow_right_blue), contentDescription = null)
      }
    }
  }
}

/**
 * The upper section and its divider are composed only when there are prices or passes. The action
 * row is always present. list entries are drawn before passList entries, each group spaced by 6dp.
 */
@Composable
internal fun PoiVerticalPriceInfo(list: List<PoiDetail.SinglePrice>, favorite: VerticalFavorite?, passList: List<Pair<CompositePoiSummary.VerticalPass, String?>>, onClick: () -> Unit, onClickNavigate: () -> Unit, onClickVerticalPassBadge: (verticalCode: CompositePoiSummary.VerticalPass) -> Unit) {
  Column(modifier = Modifier.background(color = primary2).clip(shape = RoundedCornerShape(8.dp)).border(width = 1.dp, color = neutral5, shape = RoundedCornerShape(8.dp)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    if (!list.isEmpty() || !passList.isEmpty()) {
      Column(modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp, vertical = 18.dp), verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
        if (!list.isEmpty()) {
          Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
            for (item in list) {
              PoiVerticalPriceInfoItem(price = item)
            }
          }
        }
        if (!passList.isEmpty()) {
          Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
            // Each pair carries the pass and optional display text. The badge callback receives
            // the pass itself, not its vertical code.
            for (pair in passList) {
              PoiVerticalPassInfoItem(pass = pair.first, text = pair.second, onClick = onClickVerticalPassBadge)
            }
          }
        }
      }
      Divider(modifier = Modifier.fillMaxWidth().height(1.dp), color = neutral5)
    }
    // Buttons share the row width through weight(1f), so with both shown each takes half.
    Row(modifier = Modifier, verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
      // The favorite button and its separator appear only when the runtime reports the navi app.
      // Elsewhere the navigate button fills the row alone.
      if (AppRuntime.delegate.app.isNaviApp) {
        // A non-null favorite means the place is already saved, so the saved icon and the
        // unregister text are shown. Both variants call the same onClick.
        if (favorite != null) {
          IconButton(text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_summary_unregister_place), iconRes = DrawableRes.navi_ic_myplace_saved, onClick = { onClick() }, modifier = Modifier.height(52.dp).weight(1.0f))
        }
        else {
          IconButton(text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_summary_register_place), iconRes = DrawableRes.navi_ic_myplace_save_blue, onClick = { onClick() }, modifier = Modifier.height(52.dp).weight(1.0f))
        }
        Divider(modifier = Modifier.size(width = 1.dp, height = 18.dp).align(Alignment.CenterVertically), color = neutral5)
      }
      IconButton(text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_summary_start_navi), iconRes = DrawableRes.navi_ic_drive, onClick = onClickNavigate, modifier = Modifier.height(52.dp).weight(1.0f))
    }
  }
}

/**
 * Nothing is drawn unless the price has both a vertical code and a price string. The badge and the
 * HTML price are merged into one accessibility node.
 */
@Composable
private fun PoiVerticalPriceInfoItem(price: PoiDetail.SinglePrice) {
  if (!(price.verticalCode == null) && !(price.priceStr == null)) {
    Row(modifier = Modifier.semanticsMerge(), verticalAlignment = Alignment.CenterVertically) {
      Badge(
        Modifier.semantics {
          // Only PARKING, VALET and CAR_ELECTRO get a spoken badge name. Any other code gets an
          // empty description, just as toName returns an empty label for it.
          contentDescription = when (price.verticalCode) {
            VerticalCode.PARKING -> "주차요금"
            VerticalCode.VALET -> "발레요금"
            VerticalCode.CAR_ELECTRO -> "전기차충전요금"
            else -> ""
          }
        },
        text = toName(price.verticalCode),
        backgroundColor = toBgColor(price.verticalCode),
        textColor = toTextColor(price.verticalCode),
        style = caption1Bold,
      )
      Spacer(modifier = Modifier.width(6.dp))
      HtmlText(Modifier.semantics { }, price.priceStr, body2Regular, 1)
    }
  }
}

/**
 * Badge background for each code. Unlisted codes fall back to white, paired with the black text
 * from toTextColor.
 */
@Composable
private fun toBgColor(verticalCode: VerticalCode): Color {
  return when (verticalCode) {
    VerticalCode.PARKING -> {
      gray_n6
    }
    VerticalCode.VALET -> {
      primary6
    }
    VerticalCode.CAR_ELECTRO -> {
      primary5_1
    }
    else -> {
      Color.White
    }
  }
}

/**
 * Composable because stringResource has to be read during composition.
 */
@Composable
private fun toName(verticalCode: VerticalCode): String {
  return when (verticalCode) {
    VerticalCode.PARKING -> {
      stringResource(NaviVerticalStringIds.navi_vertical_composite_parking_name)
    }
    VerticalCode.VALET -> {
      stringResource(NaviVerticalStringIds.navi_vertical_composite_valet_name)
    }
    VerticalCode.CAR_ELECTRO -> {
      stringResource(NaviVerticalStringIds.navi_vertical_composite_electro_name)
    }
    else -> {
      ""
    }
  }
}

@Composable
private fun toTextColor(verticalCode: VerticalCode): Color {
  return when (verticalCode) {
    VerticalCode.PARKING -> {
      neutral2
    }
    VerticalCode.VALET -> {
      primary1
    }
    VerticalCode.CAR_ELECTRO -> {
      // CAR_ELECTRO uses a fixed ARGB literal instead of a theme color token.
      Color(0xFFE56654)
    }
    else -> {
      Color.Black
    }
  }
}

@Composable
@Preview
fun PrevPoiSummary() {
  TDesignTheme {
  }
}

/**
 * Previews the box with no prices, no passes and no favorite, which shows only the action row.
 */
@Composable
@Preview
fun PrevPoiVerticalPriceInfo() {
  TDesignTheme {
    PoiVerticalPriceInfo(list = emptyList(), favorite = null, passList = emptyList(), onClick = {}, onClickNavigate = {}, onClickVerticalPassBadge = {})
  }
}
