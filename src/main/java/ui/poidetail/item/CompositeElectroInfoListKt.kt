package ui.poidetail.item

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
import app.design.typography.TDesignColors
import app.resources7.NaviVerticalStringIds
import app.review2.CompositePoiElectroInfo
import app.runtime.AppRuntime
import app.text.styled.semanticsMerge
import poidetail.item.common.ImageListContent
import poidetail.item.common.TitleAndDesc
import poidetail.item.common.TitleAndTags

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
  // Item keys must stay unique within the list, because Compose rejects duplicate keys. Each fixed
  // key here is used once.
  item("전기차 충전소 즐겨찾기") {
    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
      PoiElectroContent(state, onClickQR, onClickElectroBookmark, onClickElectroWriteReport, scrollToElectroReview)
    }
  }
  if (state.reviewSummary.stationReport != null) {
    item("고장제보") {
      Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // 고장 제보 정보
        Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp), shape = RoundedCornerShape(4.dp), backgroundColor = TDesignColors.primary6, elevation = 0.dp) {
          StationReportContent(state)
        }
        Spacer(modifier = Modifier.height(30.dp))
      }
    }
  }
  if (state.infoTags.isNotEmpty()) {
    item("전기차 충전소 정보") {
      Column(modifier = Modifier.fillMaxWidth().semanticsMerge(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // 충전소 정보
        TitleAndTags(title = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_poi_electro_station_info), infoTags = state.infoTags)
        Spacer(modifier = Modifier.height(6.dp))
      }
    }
  }
  if (state.isPassStation) {
    item("전기차 충전패스 충전소 배너") {
      Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        ElectroLiveStationBanner(onClickPassBanner)
        Spacer(modifier = Modifier.height(6.dp))
      }
    }
  }
  item("전기차 충전기 현황") {
    Spacer(modifier = Modifier.height(28.dp))
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
      // 충전기현황
      ElectroChargerNewCondition(condition = state.condition, onClickFirst = onClickMore, onClickSecond = onClickMore)
    }
  }
  // Shown when either price source exists, so ElectroPrice may receive a null tPrices or a null
  // priceDesc.
  if (state.tPrices != null || state.priceDesc != null) {
    item("전기차 T 충전 요금") {
      Column(modifier = Modifier.fillMaxWidth().semanticsMerge(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // T 충전요금
        ElectroPrice(tPrices = state.tPrices, tPointRatio = state.tPointRatio, priceDesc = state.priceDesc, onClick = onClickTPriceTitle)
        Spacer(modifier = Modifier.height(36.dp))
      }
    }
  }
  if (state.operatingInfo != null) {
    item("전기차 운영시간") {
      Column(modifier = Modifier.fillMaxWidth().semanticsMerge(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // 운영시간
        TitleAndDesc(title = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_poi_operating_time_title), contentDesc = state.operatingInfo)
        Spacer(modifier = Modifier.height(36.dp))
      }
    }
  }
  if (state.photos.isNotEmpty()) {
    // Last photo page reported through onSwipePhoto
    var lastPhotoIndex = 0
    item("전기차 이미지") {
      // 이미지
      ImageListContent(
        modifier = Modifier.fillMaxWidth().height(220.dp).semanticsMerge(contentDescription = "충전소 사진"),
        imageModifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 20.dp),
        info = state.photos,
        showIndicator = false,
        onPageChanged = { index ->
          if (index != lastPhotoIndex) {
            lastPhotoIndex = index
            onSwipePhoto(state.poiId, state.poiName)
          }
        },
        onClickImage = onClickReviewImage,
      )
    }
  }

  // The review summary and review rows exist only in the navi app. Elsewhere the list ends after
  // photos.
  if(AppRuntime.delegate.app.isNaviApp){
    /// 리뷰
      item("리뷰"){
          electroReviewSummary(
              modifier = Modifier.fillMaxWidth(),
              reviewSummary = state.reviewSummary,
              onWriteReview = { onClickElectroWriteReview(state.poiId, state.poiName) }
          )
      }
      // With no reviews, only the summary item with its write-review action is shown.
      if (state.reviewContents.isNotEmpty()) {
          val items = state.reviewContents
          // No key is given, so these rows are keyed by position and must not reuse a key from the
          // fixed items above.
          itemsIndexed(
              items = items,
          ) { index, item ->
              electroReviewContent(
                  modifier = Modifier.fillMaxWidth(),
                  reviewContent = item,
                  isLast = state.reviewContents.size == (index + 1),
                  index = index,
                  reviewCount = state.reviewSummary.reviewCount,
                  onReviewClick = { onClickElectroReviewMore(state.poiId, state.poiName, state.reviewSummary.reviewCount) },
                  onImagesClick = remember(onClickReviewImage) {
                      { images: List<String>, imageIndex: Int -> onClickReviewImage(images, imageIndex) }
                  },
              )
          }
      }
  }
}
