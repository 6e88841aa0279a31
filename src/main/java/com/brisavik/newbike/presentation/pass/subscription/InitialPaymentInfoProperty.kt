package com.brisavik.newbike.presentation.pass.subscription

// Property reference used to observe the initial payment info of the payment setup.
internal val initialPaymentInfoProperty = PassSubscriptionPaymentSetupState::initialPaymentInfo
