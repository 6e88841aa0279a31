package parking.home.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.design.typography.body1Regular
import app.design.typography.caption2Bold
import app.design.typography.neutral3
import app.design.typography.neutral4
import app.design.typography.primary1
import app.design.typography.primary2
import app.design.typography.primary4
import app.design.typography.t_service
import app.parking.resources.ParkingStringIds
import app.parking.ui.ObreZa2
import app.resource2.DrawableIds
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.ui.accessibility.semanticsButton
import app.ui.compose2.Badge
import app.ui.compose2.singleClickable
import parking7.ParkingLotDetail

@Composable
public fun CommonSheetEmpty(modifier: Modifier, filter: ObreZa2.Filter) {
   // The empty message depends on whether the user has changed the filter, so the default check
   // runs on every recomposition with the current context.
   val isDefaultFilter = filter.isDefault(LocalContext.current)
   Column(modifier = modifier.padding(top = 42.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
   ) {
      Image(
         painter = painterResource(DrawableIds.navi_img_48_result_none),
         contentDescription = stringResource(ParkingStringIds.parking_content_description_search_empty),
      )
      // With the default filter the plain empty text is shown; otherwise the text for a filtered
      // search is shown instead.
      Text(text = stringResource(
         if (isDefaultFilter) {
            NaviVerticalStringIds.navi_vertical_parking_recommend_result_empty
         } else {
            NaviVerticalStringIds.navi_vertical_parking_recommend_result_empty_with_filter
         }
      ),
         color = neutral3,
         modifier = Modifier.padding(top = 16.dp),
         textAlign = TextAlign.Center,
         style = body1Regular,
      )
   }
}

@Composable
public fun GoToRouteButton(modifier: Modifier = Modifier, onClick: Function0<Unit>) {
   // Padding comes first, so the border, clip and click area cover only the inner 52dp-high box
   // and not the 20dp side and 30dp bottom margins.
   Box(
      modifier = modifier
         .padding(start = 20.dp, end = 20.dp, bottom = 30.dp)
         .fillMaxWidth()
         .height(52.dp)
         .border(1.dp, primary1, RoundedCornerShape(4.dp))
         .clip(RoundedCornerShape(4.dp))
         .singleClickable(onClick = { onClick() })
         .clearAndSetSemantics { }
   ) {
      Text(
         text = stringResource(NaviVerticalStringIds.navi_vertical_parking_move_to_route),
         modifier = Modifier.align(Alignment.Center),
         color = primary1,
         style = body1Regular,
      )
   }
}

@Composable
public fun GpsButton(modifier: Modifier = Modifier, onClick: Function0<Unit>) {
   // The shadow is applied before the clip so it is drawn outside the circle rather than cut off
   // by it.
   Column(
      modifier = modifier
         .shadow(elevation = 2.dp, shape = CircleShape)
         .clip(CircleShape)
         .background(Color.White, CircleShape)
         .size(40.dp)
         .singleClickable(onClick = { onClick() })
         .semanticsButton("\ud604\uc704\uce58\ub85c \uc774\ub3d9"),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally
   ) {
      // The spoken label comes from the column's button semantics, so the icon has no description
      // of its own and is not announced twice.
      Image(
         painter = painterResource(DrawableRes.navi_ic_24_location),
         contentDescription = null,
      )
   }
}

@Composable
public fun ItemTags(modifier: Modifier, parkingLotDetail: ParkingLotDetail) {
   Row(
      modifier = modifier,
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
   ) {
      // With no tags the row is empty. Every badge, including the first, has a 4dp start padding.
      for (tag in parkingLotDetail.tags) {
         // T-type tags get the service highlight colors
         val isTTag = tag.type == ParkingLotDetail.TagType.T
         Badge(
            modifier = Modifier.padding(start = 4.dp).heightIn(min = 18.dp),
            backgroundColor = if (isTTag) t_service else neutral4,
            shape = RoundedCornerShape(2.dp),
            textModifier = Modifier.padding(start = 4.dp, end = 4.dp, bottom = 1.dp),
            text = tag.text,
            textColor = if (isTTag) primary4 else primary2,
            textStyle = caption2Bold,
         )
      }
   }
}
