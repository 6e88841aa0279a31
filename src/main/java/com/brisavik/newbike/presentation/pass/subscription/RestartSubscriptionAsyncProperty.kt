/*
 * Holds a property reference to the state's restart subscription async value.
 */
package com.brisavik.newbike.presentation.pass.subscription

private val RestartSubscriptionAsyncProperty = PassSubscriptionState::restartSubscriptionAsync
