/*
 * Property reference to State's penaltyInfoAsync, usable as a selector.
 */
package com.brisavik.newbike.presentation.riding

internal val penaltyInfoAsyncProperty = State::penaltyInfoAsync
