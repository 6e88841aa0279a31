package app.call.composable

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Transition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.compose2.drawColoredShadow
import app.model.Place2
import app.model.Stop
import app.place.PaymentInfoVo
import app.place.PredefinedLocation
import app.scene.MapScene
import unnamed.RenbezaTheme

// Lays out the bottom content of the call screen for the current map scene.
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CallBottomContentSection(
    scene: MapScene,
    panningVisible: Boolean?,
    placeHistoryList: List<Place2>,
    transition: Transition<MapScene>,
    selectedPLState: State<PredefinedLocation>,
    onLocationInputBoxClick: (MapScene.Search, Stop) -> Unit,
    onRecommendPlaceBannerClick: (MapScene.Search, Stop) -> Unit,
    onSettingPlaceClick: (MapScene.Panning, Stop) -> Unit,
    onSettingPLPlaceClick: (MapScene.PlaceSelection) -> Unit,
    onSearchClick: (MapScene.SearchExpanded, String) -> Unit,
    onSelectedPLChanged: (PredefinedLocation) -> Unit,
    onModifyPickUpPlaceClick: (MapScene.AdjustPlace) -> Unit,
    onPlaceHistoryEditClick: () -> Unit,
    onCatalogRefreshClick: (MapScene.CatalogFail) -> Unit,
    onVoicePermissionError: () -> Unit,
    onFareInfoClick: () -> Unit,
    onFocusLocationTypeChanged: (Stop) -> Unit,
    onValueClearButtonClick: (Stop) -> Unit,
    onRequestBookingClick: (MapScene.Catalog) -> Unit,
    onPlaceButtonClick: (MapScene.SearchExpanded, Stop, Place2, Boolean, Int) -> Unit,
    onPlaceClick: (MapScene.SearchExpanded, Stop, Place2, Boolean, Int) -> Unit,
    onSettingInMapClick: (MapScene.SearchExpanded, Stop) -> Unit,
    onSetCurrentLocationClick: (MapScene.SearchExpanded, Stop) -> Unit,
    onShowPaymentSetUpDialogClick: (PaymentInfoVo) -> Unit,
    onPlaceHistoryClick: (MapScene.Search, Place2, Int) -> Unit,
    onRecommendationButtonClick: (MapScene.SearchExpanded, Stop, Place2, Int) -> Unit,
    onRecommendationClick: (MapScene.SearchExpanded, Stop, Place2, Int) -> Unit,
    onLocationInputChanged: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .clickable(
                enabled = false,
                onClick = {},
            )
            .semantics { invisibleToUser() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            transition.AnimatedContent(
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                contentKey = { it::class }
            ) { currentScene ->
                when (currentScene) {
                    is MapScene.Search -> searchContentSection(
                        scene = currentScene,
                        placeHistoryList = placeHistoryList.take(3),
                        onClickLocationInputBox = remember(
                            onLocationInputBoxClick,
                            currentScene
                        ) {
                            { location -> onLocationInputBoxClick(currentScene, location) }
                        },
                        onClickRecommendPlaceBanner = remember(
                            onRecommendPlaceBannerClick,
                            currentScene
                        ) { { location -> onRecommendPlaceBannerClick(currentScene, location) } },
                        onClickPlaceHistory = onPlaceHistoryClick,
                        modifier = Modifier.fillMaxWidth(),
                    )

                    is MapScene.SearchExpanded -> searchExpandedContentSection(
                        scene = currentScene,
                        placeHistoryList = placeHistoryList.take(4),
                        onSearchClick = remember(onSearchClick, currentScene) {
                            { text -> onSearchClick(currentScene, text) }
                        },
                        onClickPlaceHistoryEditButton = onPlaceHistoryEditClick,
                        onVoicePermissionError = onVoicePermissionError,
                        onFocusLocationTypeChanged = onFocusLocationTypeChanged,
                        onValueClearButtonClick = onValueClearButtonClick,
                        onClickPlaceButton = onPlaceButtonClick,
                        onClickPlace = onPlaceClick,
                        onClickRecommendationButton = onRecommendationButtonClick,
                        onClickRecommendation = onRecommendationClick,
                        onClickSettingInMap = onSettingInMapClick,
                        onClickSetCurrentLocation = onSetCurrentLocationClick,
                        onLocationInputChanged = onLocationInputChanged,
                        modifier = Modifier.fillMaxWidth(),
                    )

                    is MapScene.Panning -> PanningContentSection(
                        panning = currentScene,
                        panningVisible = panningVisible,
                        onSettingPlace = remember(onSettingPlaceClick, currentScene) {
                            { location ->
                                onSettingPlaceClick(currentScene, location)
                            }
                        },
                    )

                    is MapScene.PlaceSelection -> PLContentSection(
                        scene = currentScene,
                        selectedPLState = selectedPLState,
                        onSettingPLPlaceClick = onSettingPLPlaceClick,
                        onSelectedPLChanged = onSelectedPLChanged,
                        modifier = Modifier
                            .fillMaxWidth()
                            .shadow(
                                elevation = 2.dp,
                                shape = RoundedCornerShape(
                                    topStart = 16.dp,
                                    topEnd = 16.dp
                                )
                            )
                            .background(
                                color = RenbezaTheme.colors.primary2,
                                shape = RoundedCornerShape(
                                    topStart = 16.dp,
                                    topEnd = 16.dp
                                )
                            )
                    )

                    is MapScene.Catalog -> CatalogSection(
                        callScene = currentScene,
                        onRequestBookingClick = remember(
                            onRequestBookingClick,
                            currentScene
                        ) {
                            { onRequestBookingClick(currentScene) }
                        },
                        onFareInfoClick = onFareInfoClick,
                        onShowPaymentSetUpDialogClick = remember(
                            currentScene,
                            onShowPaymentSetUpDialogClick
                        ) {
                            {
                                // paymentInfo is read from the scene captured when this lambda was
                                // remembered, at the moment of the click. Because the lambda is
                                // keyed on currentScene, a Catalog scene that is not equal to the
                                // previous one gets a new lambda, and the dialog receives that
                                // scene's payment info rather than an older one.
                                onShowPaymentSetUpDialogClick(currentScene.paymentInfo)
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .drawColoredShadow(
                                color = RenbezaTheme.colors.neutral5,
                                borderRadius = 16.dp,
                                blurRadius = 4.dp
                            )
                            .background(color = RenbezaTheme.colors.primary2)
                    )

                    is MapScene.CatalogFail -> LoadingFailSection(
                        messageId = currentScene.messageId,
                        onRetryClick = remember(onCatalogRefreshClick, currentScene) {
                            { onCatalogRefreshClick(currentScene) }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(320.dp),
                    )

                    is MapScene.AdjustPlace -> AdjustPlaceContentSection(
                        adjustPlace = currentScene,
                        onModifyPickUpPlaceClick = onModifyPickUpPlaceClick
                    )
                }
            }
        }
    )
}
