/*
 * Composable screen for entering one route point, either the origin or the destination, chosen by
 * isOrigin. It reads that side's temp address and recommended places from the view state and shows
 * an address picker, a detail field and a phone field, followed by recommendations or a guide
 * text. All edits leave through callbacks; the bottom button commits the temp address with
 * updateOrigin or updateDestination and then picks the next screen through changeScreen. A global
 * layout listener on the host view sets the keyboard flag, which removes the button and stretches
 * the scrolling column while the keyboard is up.
 */
package app.consign.home

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.consign.navigation.PhoneNumberHelper
import app.consignment.analytics.ConsignHomeTiaraLogger
import app.ext.bold
import app.resources8.ColorResources
import app.resources8.StringIds
import app.ui.common.VerticalSpace
import app.ui.theme2.TextAppearance
import com.kakao.consignment.domain.model.api.LocationRequest
import com.kakao.consignment.domain.model.api.RecommendedPlace
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import screen.RoutePointType

/**
 * isOrigin selects which recommended list and temp address are read, which title is shown, which
 * commit callback the button calls and which route point is logged on entry.
 */
@Composable
fun SetOriginDestView(
	isOrigin: Boolean,
	viewState: ConsignHomeViewModel.ViewState,
	getCurrentLocation: (isOrigin: Boolean) -> Unit,
	goToSearchActivity: () -> Unit,
	updateTempAddressDetail: (isOrigin: Boolean, addressDetail: String) -> Unit,
	updatePhoneNumber: (isOrigin: Boolean, phoneName: String, phoneOwner: ConsignHomeViewModel.PhoneOwner) -> Unit,
	onClickSelectPhone: (isOrigin: Boolean, phone: ConsignHomeViewModel.Phone) -> Unit,
	onRecommendedPlaceItemClick: (Boolean, Boolean, RecommendedPlace) -> Unit,
	goToRecommendEditActivity: () -> Unit,
	changeScreen: (RoutePointType) -> Unit,
	updateOrigin: (locationRequest: LocationRequest?, detail: String, phone: ConsignHomeViewModel.Phone) -> Unit,
	updateDestination: (locationRequest: LocationRequest?, detail: String, phone: ConsignHomeViewModel.Phone) -> Unit,
	fromCallRequest: Boolean,
	modifier: Modifier = Modifier
) {
	// The host Android view is measured by the keyboard listener and also keys the
	// DisposableEffect, so the listener is registered again if the view instance changes.
	val view = LocalView.current

	val recommendedPlaceList = if (isOrigin) viewState.originRecommendedPlaceList else viewState.destinationRecommendedPlaceList
	val tempAddress = if (isOrigin) viewState.tempOrigin else viewState.tempDestination
	// Only the global layout listener below writes this flag; it decides both the column's bottom
	// anchor and whether the confirm button is composed at all.
	var isKeyboardShowing by remember { mutableStateOf(false) }

	// Keyed on Unit, so the location request and status log run once on entering composition, not
	// on each recomposition caused by viewState updates.
	LaunchedEffect(key1 = Unit) {
		getCurrentLocation(isOrigin)
		ConsignHomeTiaraLogger.updateHomeStatusChanged(if (isOrigin) RoutePointType.ORIGIN else RoutePointType.DESTINATION)
	}

	ConstraintLayout(
		modifier = Modifier
			.navigationBarsPadding()
			.then(Modifier.imePadding())
			.fillMaxSize()
			.background(colorResource(id = ColorResources.white1))
	) {
		// The two refs let the scroll column end exactly where the confirm button begins.
		val (scrollRef, confirmBtnRef) = createRefs()
		Column(
			modifier = Modifier
				.constrainAs(scrollRef) {
					top.linkTo(parent.top)
					start.linkTo(parent.start)
					end.linkTo(parent.end)
					height = Dimension.fillToConstraints
					width = Dimension.fillToConstraints
					// While the keyboard shows, the button is not composed, so the column is
					// anchored to the parent bottom instead and takes over the freed space.
					bottom.linkTo(if (isKeyboardShowing) parent.bottom else confirmBtnRef.top)
				}
				.verticalScroll(rememberScrollState()),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
		) {
			Column(
				modifier = Modifier
					.padding(start = 20.dp, top = 16.dp, end = 20.dp)
					.fillMaxWidth()
					.wrapContentHeight(),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start,
			) {
				Text(
					text = if (isOrigin) stringResource(id = StringIds.consign_set_origin_title) else stringResource(id = StringIds.consign_set_dest_title),
					color = colorResource(id = ColorResources.black1),
					style = TextAppearance.title1.bold()
				)
				VerticalSpace(height = 24.dp)
				// A null tempAddress passes a null location request, the state before any address
				// has been picked.
				SetOriginOrDestination(isOrigin = isOrigin, tempAddress?.locationRequest, onClick = goToSearchActivity)
				VerticalSpace(height = 8.dp)
				// Detail and phone fall back to an empty string and a default Phone, so both
				// inputs render before any temp address exists.
				InputDetail(
					isOrigin = isOrigin,
					detail = tempAddress?.detail ?: "",
					detailTextChanged = updateTempAddressDetail
				)
				VerticalSpace(height = 8.dp)
				InputPhoneNumber(
					isOrigin = isOrigin,
					phone = tempAddress?.phone ?: ConsignHomeViewModel.Phone(),
					phoneNumberTextChanged = updatePhoneNumber,
					onClick = onClickSelectPhone
				)
			}
			// With no recommended places for this side, a guide text takes the place of the
			// recommendation list.
			if (recommendedPlaceList.isEmpty()) {
				Text(
					text = stringResource(id = StringIds.consign_set_origin_phone_guide),
					modifier = Modifier
						.padding(start = 20.dp, top = 17.dp, end = 20.dp),
					color = colorResource(id = ColorResources.neutral3),
					style = TextAppearance.body2
				)
			} else {
				RecommendedPlaceComponent(
					isOrigin = isOrigin,
					recommendedData = recommendedPlaceList,
					onRecommendedPlaceItemClick = onRecommendedPlaceItemClick,
					onEditItemClick = goToRecommendEditActivity
				)
			}
			// Fixed gap so the last scrolled item does not end flush against the button.
			Spacer(modifier = Modifier.height(32.dp))
		}
		// The button exists only while the keyboard is hidden, matching the column's bottom
		// constraint above.
		if (!isKeyboardShowing) {
			// Enabled only when an address is chosen and the temp phone number passes
			// PhoneNumberHelper's check; if tempAddress is null the first test fails, so
			// tempAddress.phone is read only when it is non-null.
			Button(
				modifier = Modifier
					.constrainAs(confirmBtnRef) {
						start.linkTo(parent.start)
						end.linkTo(parent.end)
						bottom.linkTo(parent.bottom)
						width = Dimension.fillToConstraints
						height = Dimension.wrapContent
					}
					.padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 20.dp)
					.defaultMinSize(minHeight = 52.dp),
				enabled =
				tempAddress?.locationRequest != null && PhoneNumberHelper.checkPhoneNumberValidation(tempAddress.phone.number),
				onClick = {
					if (isOrigin) {
						// The logged flag is true when the temp detail differs from the committed
						// origin detail; for example, committed "101" and temp "102" give true,
						// and a null temp against a committed "" also gives true.
						ConsignHomeTiaraLogger.탁송_접수전_출발지입력_상세주소_확인(tempAddress?.detail != viewState.origin?.detail)
						// The same null fallbacks as the displayed inputs are used, so the
						// committed values match what the user saw.
						updateOrigin(tempAddress?.locationRequest, tempAddress?.detail ?: "", tempAddress?.phone ?: ConsignHomeViewModel.Phone())
					} else {
						ConsignHomeTiaraLogger.탁송_접수전_도착지입력_상세주소_확인(tempAddress?.detail != viewState.destination?.detail)
						updateDestination(tempAddress?.locationRequest, tempAddress?.detail ?: "", tempAddress?.phone ?: ConsignHomeViewModel.Phone())
					}
					if (!fromCallRequest && isOrigin) {
						// Only on the origin side outside a call-request flow does the next screen
						// vary: CALL_REQUEST if a destination is already set, otherwise
						// DESTINATION. The destination side and any call-request flow always go to
						// CALL_REQUEST.
						if (viewState.destination?.locationRequest != null) {
							changeScreen(RoutePointType.CALL_REQUEST)
						} else {
							changeScreen(RoutePointType.DESTINATION)
						}
					} else {
						changeScreen(RoutePointType.CALL_REQUEST)
					}
				},
				elevation = ButtonDefaults.elevation(0.dp),
				shape = RoundedCornerShape(4.dp),
				colors = ButtonDefaults.buttonColors(
					backgroundColor = if (viewState.isBiz) colorResource(id = ColorResources.primary4) else colorResource(id = ColorResources.primary1),
					contentColor = if (viewState.isBiz) colorResource(id = ColorResources.neutral1) else colorResource(id = ColorResources.primary2),
					disabledBackgroundColor = colorResource(id = ColorResources.neutral6),
					disabledContentColor = colorResource(id = ColorResources.neutral5)
				),
				contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
				content = {
					Text(
						text = if (fromCallRequest) stringResource(id = StringIds.base_confirm) else stringResource(id = StringIds.home_next),
						letterSpacing = 0.sp,
						style = TextAppearance.body1.bold()
					)
				}
			)
		}
	}
	// onDispose removes the listener, so it does not keep updating state after this composable
	// leaves.
	DisposableEffect(key1 = view) {
		val listener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
			override fun onGlobalLayout() {
				// Keyboard height is estimated as root view height minus the bottom of the visible
				// window frame. With a 2000 px root, a bottom of 1200 gives 800 > 300, so the
				// keyboard counts as shown; a bottom of 1900 gives 100, so it counts as hidden.
				val keypadHeight = with(Rect()) {
					view.getWindowVisibleDisplayFrame(this)
					val screenHeight = view.rootView.height
					screenHeight - bottom
				}
				// The keyboard counts as shown once it covers more than 15% of the root view.
				isKeyboardShowing = keypadHeight > view.rootView.height * 0.15
				// Once the keyboard counts as hidden, focus is cleared from the view, so a field
				// the user was typing in loses focus when the keyboard is dismissed; this runs on
				// every layout pass while hidden.
				if (!isKeyboardShowing) {
					view.clearFocus()
				}
			}
		}
		// The listener fires on every global layout pass, so the flag follows window resizes such
		// as the keyboard opening or closing.
		view.viewTreeObserver.addOnGlobalLayoutListener(listener)
		onDispose { view.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
	}
}
