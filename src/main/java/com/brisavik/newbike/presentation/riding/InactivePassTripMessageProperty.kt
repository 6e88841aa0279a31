/*
 * Names State.isShowingInactivePassTripMessage as a member reference, for callers that take the
 * property itself.
 */
package com.brisavik.newbike.presentation.riding

internal val InactivePassTripMessageProperty = State::isShowingInactivePassTripMessage
