package com.brisavik.newbike.presentation.pass.subscription

// Property reference used to observe the cancel subscription request.
internal val cancelSubscriptionAsyncProperty = PassSubscriptionState::cancelSubscriptionAsync
