/*
 * Shows a bus stop's photo full screen, with a top bar whose title depends on the stop kind and a
 * footer with the stop's name, direction and number. BusStopPhotoScreen reads the scene and action
 * from the Mavericks view model state and draws a scene only when it is a BusStopPhotoContent. It
 * passes a BusStopMapFailure action to the caller's onFail. BusStopPhotoScene loads the stop's
 * image URL through Coil and shows either the loaded photo or a vector placeholder, depending on
 * the painter state. The previews build their sample data lazily.
 */
package com.kakao.mdrt.presentation.busstop

import analytics2.AnalyticsAdapter
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ui.appbar.RenbezaAppBars
import app.booking8.BusStop
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import app.composable.Photo
import app.composable.joinToAnnotatedStringNotNull
import app.resource.ids.DrawableIds
import app.compose.scaffold.RenbezaScaffold
import app.resources8.StringIds
import unnamed.RenbezaTheme
import com.airbnb.mvrx.compose.collectAsState

@Composable
public fun BusStopPhotoScreen(
    busStopPhotoViewModel: BusStopPhotoViewModel,
    analyticsAdapter: AnalyticsAdapter,
    onCloseClick: () -> Unit,
    onFail: (Throwable) -> Unit,
    modifier: Modifier = Modifier,
) {
  // collectAsState subscribes to the view model's state, so this composable recomposes whenever
  // the scene or the action changes.
  val state = busStopPhotoViewModel.collectAsState()
  val scene = state.value.scene
  // Any other scene draws nothing, but the failure check below still runs, so a failure is
  // reported even when no content is shown.
  if (scene is BusStopScene.BusStopPhotoContent) {
    BusStopPhotoScene(
      scene = scene,
      modifier = modifier,
      onCloseClick = onCloseClick,
    )
  }

  val action = state.value.action
  // onFail runs in an effect keyed on the action, so it fires once per new failure rather than on
  // each recomposition.
  if (action is BusStopMapError.BusStopMapFailure) {
    LaunchedEffect(action) {
      onFail(action.throwable)
    }
  }
}

/**
 * Used for every painter state other than Success, so it shows while the image loads and also when
 * loading fails.
 */
@Composable
public fun PlaceHolder(
  modifier: Modifier = Modifier,
  painter: Painter = rememberVectorPainter(
                    image = ImageVector.vectorResource(id = DrawableIds.img_80_photo_placeholder)
                ),
) {
  // ContentScale.Inside only shrinks the vector and never enlarges it, so the icon stays centred
  // on the white2 background that fills the given size.
  Image(
    painter = painter,
    contentDescription = null,
    modifier = modifier.background(color = RenbezaTheme.colors.white2),
    contentScale = ContentScale.Inside,
  )
}

@Composable
private fun BottomBar(
  busStop: BusStop,
  modifier: Modifier = Modifier,
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Row(
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      Text(
        text = busStop.busStopName,
        color = RenbezaTheme.colors.neutral1,
        style = RenbezaTheme.typography.headline
      )

      // When variableYn is true, a small rounded chip is added 4dp after the stop name, on the
      // same row.
      if (busStop.variableYn) {
        Spacer(modifier = Modifier.width(4.dp))
        Text(
          modifier = Modifier
              .background(
                  color = RenbezaTheme.colors.neutral6,
                  shape = RoundedCornerShape(4.dp)
              )
              .padding(horizontal = 4.dp, vertical = 2.dp),
          text = stringResource(StringIds.mdrt_bus_stop_photo_variable_bus_stop),
          color = RenbezaTheme.colors.neutral2,
          style = RenbezaTheme.typography.caption1
        )
      }
    }

    Spacer(modifier = Modifier.height(2.dp))

    // The direction name and the stop number are merged into one line by
    // joinToAnnotatedStringNotNull, and the array type lets either of them be null.
    Text(
      text = arrayOf<CharSequence?>(
          busStop.directionName,
          busStop.busStopNo
      ).joinToAnnotatedStringNotNull(),
      color = RenbezaTheme.colors.neutral2,
      style = RenbezaTheme.typography.body2
    )
  }
}

@Suppress("ComposePreviewNaming")
@Preview
@Composable
private fun BottomBarPreview() {
  BottomBar(previewBusStop)
}

@Composable
private fun BusStopPhotoScene(
  scene: BusStopScene.BusStopPhotoContent,
  modifier: Modifier = Modifier,
  onCloseClick: () -> Unit = {},
) {
  val busStop = scene.busStop
  // The painter is created even when busStop is null, in which case the request data is null.
  // Size.ORIGINAL asks Coil for the image at its source size, not at the layout size.
  val painter = rememberAsyncImagePainter(
    ImageRequest.Builder(LocalContext.current)
        .data(busStop?.imageUrl)
        .size(Size.ORIGINAL)
        .build(),
  )
  RenbezaScaffold(
    modifier = modifier,
    topBar = {
      TopBar(kind = scene.title, onNavigateUp = onCloseClick)
    },
    bottomBar = {
      if (scene.busStop != null) {
        BottomBar(
          busStop = scene.busStop,
          modifier = Modifier
              .fillMaxWidth()
              .padding(20.dp)
        )
      }
    },
    content = {
      // Nothing is shown without a bus stop
      if (scene.busStop == null) {
        // This returns only from the content lambda, so the scaffold and its top bar are still
        // drawn.
        return@RenbezaScaffold
      }
      Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(it)
            .background(RenbezaTheme.colors.neutral1),
        contentAlignment = Alignment.TopStart,
      ) {
        // Reading painter.state during composition makes this box recompose as the load
        // progresses, so it swaps from the placeholder to the photo on success.
        when (painter.state) {
          is AsyncImagePainter.State.Success -> Photo(painter, null, modifier = Modifier.fillMaxSize())
          else -> PlaceHolder(Modifier.fillMaxSize())
        }
      }
    })
}

@Suppress("ComposePreviewNaming")
@Preview
@Composable
private fun BusStopPhotoScenePreview() {
  BusStopPhotoScene(previewScene)
}

@Suppress("ComposePreviewNaming")
@Preview
@Composable
private fun PlaceHolderPreview() {
  PlaceHolder()
}

/**
 * Positional arguments follow BusStop's constructor order. The lazy delegate builds the object
 * only when a preview first reads it.
 */
private val previewBusStop by lazy {
  BusStop(
      0,
      "신현동행정복지센터",
      "343433",
      null,
      null,
      "양재행",
      true,
      "1",
      "asd",
      1.1,
      1.1,
      "양재행",
  )
}
private val previewScene by lazy {
  BusStopScene.BusStopPhotoContent(
      title = BusStopKind.BusStop,
      busStop = previewBusStop
  )
}

@Composable
private fun TopBar(
  modifier: Modifier = Modifier,
  kind: BusStopKind = BusStopKind.BusStop,
  onNavigateUp: () -> Unit = {},
) {
  val title = stringResource(
      when (kind) {
        BusStopKind.BusStop -> StringIds.mdrt_bus_stop_photo_title
        BusStopKind.GetOnBusStop -> StringIds.mdrt_boarding_map_get_on_pin
        BusStopKind.GetOffBusStop -> StringIds.mdrt_boarding_map_get_off_pin
      }
  )
  RenbezaAppBars.Flat(
    modifier = modifier,
    navigationIcon = {
      IconButton(onClick = onNavigateUp) {
        // The back arrow's content description comes from the app's own string resource, and its
        // tint matches the title colour neutral1.
        Icon(
          imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
          contentDescription = stringResource(
              com.kakao.taxi.R.string.content_desc_back
          ),
          tint = RenbezaTheme.colors.neutral1
        )
      }
    },
    title = title
  )
}
