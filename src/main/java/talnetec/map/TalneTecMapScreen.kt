/*
 * Shows a full-screen map for picking a store, with a floating control layer drawn over it.
 * TalneTecMapScreen reads the initial location and the selected store from the view model and
 * passes them, along with every callback unchanged, to TalneTecMapContent. That composable stacks
 * a tiled pattern background, a native map view and TalneTecMapUiScreen in a single Box. The UI
 * layer keeps no state of its own: user actions go out through the lambdas, and the top bar and
 * bottom panel report their measured heights so a caller can tell how much of the map they cover.
 */
package talnetec.map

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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import app.address.FloatBackNavigationView
import app.address.FloatCurrentLocationButtonView
import app.logistics.strings.LogisticsStringIds
import com.kakao.taxi.R
import card.widget.RenbezaFloatingCard
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.logistics.domain.model.conv.ConvStore
import com.kakao.logistics.feature.talnetec.map.ConvMapController
import com.kakao.logistics.feature.talnetec.map.ConvMapState
import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.MapView
import renbeza.button.RenbezaButtons
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

/**
 * Each state field is observed separately, and only those two values come from the view model;
 * everything else is passed straight through.
 */
@Composable
internal fun TalneTecMapScreen(
	viewModel: ConvMapViewModel,
	convDeliveryAvailable: Boolean,
	talneTecMapBinder: ConvMapController,
	onTalneTecClick: () -> Unit,
	onCurrentLocationClick: () -> Unit,
	onReloadClick: () -> Unit,
	onConvSelectClick: () -> Unit,
	onTopSizeChanged: (Int) -> Unit,
	onBottomSizeChanged: (Int) -> Unit,
	onCloseClick: () -> Unit,
	modifier: Modifier = Modifier,
) {
	// Invoked below as currentLocation() to turn the state value into a plain Location?, and a
	// null result keeps the map view out of the tree.
	val currentLocation by viewModel.collectAsState(ConvMapState::initialMapLocation)
	val selectedStore by viewModel.collectAsState(ConvMapState::selectedConvStore)

	TalneTecMapContent(
		currentLocation = currentLocation(),
		selectedStore = selectedStore,
		convDeliveryAvailable = convDeliveryAvailable,
		talneTecMapBinder = talneTecMapBinder,
		onTalneTecClick = onTalneTecClick,
		onCurrentLocationClick = onCurrentLocationClick,
		onReloadClick = onReloadClick,
		onConvSelectClick = onConvSelectClick,
		onTopSizeChanged = onTopSizeChanged,
		onBottomSizeChanged = onBottomSizeChanged,
		onCloseClick = onCloseClick,
		modifier = modifier,
	)

}

/**
 * Stateless apart from the remembered brush, so it can be driven entirely by its parameters.
 */
@Composable
private fun TalneTecMapContent(
	currentLocation: Location?,
	selectedStore: ConvStore?,
	convDeliveryAvailable: Boolean,
	talneTecMapBinder: ConvMapController,
	onTalneTecClick: () -> Unit,
	onCurrentLocationClick: () -> Unit,
	onReloadClick: () -> Unit,
	onConvSelectClick: () -> Unit,
	onTopSizeChanged: (Int) -> Unit,
	onBottomSizeChanged: (Int) -> Unit,
	onCloseClick: () -> Unit,
	modifier: Modifier = Modifier,
) {
	// The brush is rebuilt only when the loaded bitmap instance changes, so recompositions reuse
	// the same tiled shader.
	val patternImage = ImageBitmap.imageResource(R.drawable.bg_map_pattern)
	val brushImage = remember(patternImage) {
		ShaderBrush(
			ImageShader(
				image = patternImage,
				tileModeX = TileMode.Repeated,
				tileModeY = TileMode.Repeated,
			),
		)
	}
	// Box children draw in order, so the pattern background shows until the map appears and the
	// floating UI always sits above the map.
	Box(
		modifier = modifier
			.fillMaxSize()
			.background(brushImage),
		contentAlignment = Alignment.TopStart,
	) {
		// The factory runs once, when this AndroidView first enters composition, so initMap
		// receives the first non-null location and later location changes do not reach it through
		// this call.
		currentLocation?.let { currentLocation ->
			AndroidView(
				modifier = Modifier.fillMaxSize(),
				factory = { context ->
					MapView(context).also {
						// The controller receives the new MapView before AndroidView attaches it
						// to the layout.
						talneTecMapBinder.initMap(it, currentLocation)
					}
				},
			)
		}
		TalneTecMapUiScreen(
			selectedStore = selectedStore,
			convDeliveryAvailable = convDeliveryAvailable,
			onTalneTecClick = onTalneTecClick,
			onCurrentLocationClick = onCurrentLocationClick,
			onReloadClick = onReloadClick,
			onConvSelectClick = onConvSelectClick,
			onTopSizeChanged = onTopSizeChanged,
			onBottomSizeChanged = onBottomSizeChanged,
			onCloseClick = onCloseClick,
		)
	}
}

/**
 * Every parameter is left at its default, so the preview shows the no-store state with delivery
 * available and no-op callbacks.
 */
@Preview(showSystemUi = true)
@Composable
private fun Preview() {
	RenbezaTheme {
		TalneTecMapUiScreen()
	}
}

/**
 * The Material Card overload that takes onClick requires this opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun TalneTecMapUiScreen(
	selectedStore: ConvStore? = null,
	convDeliveryAvailable: Boolean = true,
	onTalneTecClick: () -> Unit = {},
	onCurrentLocationClick: () -> Unit = {},
	onReloadClick: () -> Unit = {},
	onConvSelectClick: () -> Unit = {},
	onTopSizeChanged: (Int) -> Unit = {},
	onBottomSizeChanged: (Int) -> Unit = {},
	onCloseClick: () -> Unit = {},
	modifier: Modifier = Modifier,
) {
	// From top to bottom: app bar, flexible space, button row, bottom panel; the weighted spacer
	// pushes the last two down to the screen bottom.
	Column(
		modifier = modifier,
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {
		// onSizeChanged comes before statusBarsPadding, so the reported height includes the status
		// bar inset.
		RenbezaAppBars.Float(
			modifier = Modifier
				.onSizeChanged { onTopSizeChanged(it.height) }
				.statusBarsPadding(),
		) {
			RenbezaFloatingCard {
				FloatBackNavigationView(
					onClick = onCloseClick,
					modifier = Modifier.clearAndSetSemantics {
						role = Role.Button
						contentDescription = "뒤로가기"
					},
				)
			}
			Spacer(Modifier.width(12.dp))
			// The 48dp height includes the 4dp padding on each side, leaving a 40dp card, which
			// matches the reload card's height.
			Card(
				onClick = onTalneTecClick,
				modifier = Modifier
					.height(48.dp)
					.padding(4.dp)
					.fillMaxWidth(),
				shape = RenbezaTheme.shapes.circle,
				backgroundColor = RenbezaTheme.colors.white1,
				elevation = 3.dp,
			) {
				TalneTecCardContent()
			}
			Spacer(Modifier.width(20.dp))
		}
		// Takes all the vertical space the other children leave, so the Column needs a bounded
		// height; here it gets one from the enclosing Box.
		Spacer(Modifier.weight(1F))
		// Aligned to the end, so the reload and current-location buttons sit at the right just
		// above the panel.
		Row(
			modifier = Modifier
				.align(Alignment.End)
				.padding(horizontal = 12.dp),
			horizontalArrangement = Arrangement.End,
			verticalAlignment = Alignment.Top,
		) {
			Card(
				onClick = onReloadClick,
				modifier = Modifier.height(40.dp),
				shape = RenbezaTheme.shapes.circle,
				backgroundColor = RenbezaTheme.colors.white1,
				elevation = 3.dp,
			) {
				ReloadCardContent()
			}
			Spacer(Modifier.width(8.dp))
			FloatCurrentLocationButtonView(
				onClick = onCurrentLocationClick,
			)
		}
		Spacer(Modifier.height(12.dp))
		// onSizeChanged is the first modifier, so the reported height covers the shadowed
		// background and all inner padding; for example, 32dp top plus 20dp bottom padding is
		// counted along with the content.
		Column(
			modifier = Modifier
				.onSizeChanged { onBottomSizeChanged(it.height) }
				.fillMaxWidth()
				.shadow(
					elevation = 2.dp,
					shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
				)
				.background(RenbezaTheme.colors.primary2)
				.pointerInput(Unit) {} // 안 그러면 아래 compose map도 같이 눌림
				.padding(start = 20.dp, top = 32.dp, end = 20.dp, bottom = 20.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
		) {
			// A selected store shows its name, its address and a confirm button; without one, the
			// panel shows a prompt instead.
			if (selectedStore != null) {
				Text(
					text = selectedStore.name,
					style = RenbezaTheme.typography.body1,
					color = RenbezaTheme.colors.neutral1,
				)
				// Joins the two address parts with a single space, for example "Main St 12" and
				// "3F" give "Main St 12 3F".
				Text(
					text = "${selectedStore.basicAddress} ${selectedStore.detailAddress}",
					color = RenbezaTheme.colors.neutral3,
					style = RenbezaTheme.typography.body2,
				)
				Spacer(Modifier.height(20.dp))
				RenbezaButtons.PrimaryH52(
					onClick = onConvSelectClick,
					modifier = Modifier.fillMaxWidth(),
				) {
					Text(
						text = stringResource(
							if (convDeliveryAvailable) {
								LogisticsStringIds.logistics_conv_search_bottom_sheet_button_confirm_title
							} else {
								LogisticsStringIds.logistics_conv_search_bottom_sheet_button_title
							},
						),
						color = RenbezaTheme.colors.white1,
						style = RenbezaTheme.typography.body1,
					)
				}
			} else {
				Text(
					text = stringResource(LogisticsStringIds.logistics_conv_search_bottom_sheet_title),
					color = RenbezaTheme.colors.neutral1,
					style = RenbezaTheme.typography.body1,
				)
				Text(
					text = stringResource(
						if (convDeliveryAvailable) {
							LogisticsStringIds.logistics_conv_search_bottom_sheet_description
						} else {
							LogisticsStringIds.logistics_conv_search_bottom_sheet_to_conv_description
						},
					),
					color = RenbezaTheme.colors.primary1,
					style = RenbezaTheme.typography.body2,
				)
				// This trailing spacer stands in for the button's height in the selected state,
				// keeping both states' bottom spacing at 20dp or more.
				Spacer(Modifier.height(20.dp))
			}
		}
	}
}

/** The search card's content: a search icon and the keyword hint; a click opens the text search. */
@Composable
private fun TalneTecCardContent() {
	// The icon has no content description, so screen readers read only the placeholder text.
	Row(
		modifier = Modifier.padding(horizontal = 16.dp),
		verticalAlignment = Alignment.CenterVertically,
	) {
		RenbezaImage(resId = DrawableResources.ic_24_search, contentDescription = null)
		Spacer(Modifier.width(8.dp))
		Text(
			text = stringResource(LogisticsStringIds.logistics_conv_search_keyword_placeholder),
			color = RenbezaTheme.colors.neutral3,
			style = RenbezaTheme.typography.body2,
		)
	}
}

/** The reload card's content: searches the stores again around the camera. */
@Composable
private fun ReloadCardContent() {
	// Same layout as the search card, with a tighter 4dp gap and 12dp side padding.
	Row(
		modifier = Modifier.padding(horizontal = 12.dp),
		verticalAlignment = Alignment.CenterVertically,
	) {
		RenbezaImage(resId = DrawableResources.ic_24_reload, contentDescription = null)
		Spacer(Modifier.width(4.dp))
		Text(
			text = stringResource(LogisticsStringIds.logistics_conv_search_re_search_title),
			color = RenbezaTheme.colors.neutral1,
			style = RenbezaTheme.typography.body2,
		)
	}
}
