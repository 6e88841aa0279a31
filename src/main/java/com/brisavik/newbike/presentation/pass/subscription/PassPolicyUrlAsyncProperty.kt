package com.brisavik.newbike.presentation.pass.subscription

// Property reference used to observe the pass policy URL request.
internal val passPolicyUrlAsyncProperty = PassSubscriptionState::passPolicyUrlAsync
