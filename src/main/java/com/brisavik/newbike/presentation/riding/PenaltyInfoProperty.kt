package com.brisavik.newbike.presentation.riding

/**
 * Property reference to State.penaltyInfo, usable as a getter on State.
 */
internal val PenaltyInfoProperty = State::penaltyInfo
