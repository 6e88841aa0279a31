/*
 * Holds a property reference to the state's immediate renewal async value.
 */
package com.brisavik.newbike.presentation.pass.subscription

private val RenewSubscriptionImmediatelyAsyncProperty = PassSubscriptionState::renewSubscriptionImmediatelyAsync
