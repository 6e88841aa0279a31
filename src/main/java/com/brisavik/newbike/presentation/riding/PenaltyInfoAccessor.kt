package com.brisavik.newbike.presentation.riding

/**
 * Unbound reference to State.penaltyInfo, read against a given State.
 */
private val penaltyInfoProperty = State::penaltyInfo

/**
 * The same State.penaltyInfo reference, for callers outside this file (onEach in the penalty
 * confirm dialog).
 */
internal val PenaltyInfoAccessor = State::penaltyInfo
