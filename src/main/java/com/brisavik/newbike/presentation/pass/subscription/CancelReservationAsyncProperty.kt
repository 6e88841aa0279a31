package com.brisavik.newbike.presentation.pass.subscription

// Property reference used to observe the cancel reservation request.
internal val cancelReservationAsyncProperty = PassSubscriptionState::cancelReservationAsync
