package com.brisavik.newbike.presentation.riding

/**
 * Property reference to State.isShowingInactivePassTripMessage, usable as a getter on State.
 */
internal val IsShowingInactivePassTripMessageProperty = State::isShowingInactivePassTripMessage
