package com.brisavik.newbike.presentation.pass.subscription

/** PassSubscriptionState의 비동기 상태 프로퍼티 참조 */
private val ChangePaymentMethodAsyncProperty = PassSubscriptionState::changePaymentMethodAsync
