/*
 * A (BookableBus) -> Unit that discards its argument and does nothing.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking8.BookableBus

internal val NoOpSelectionConsumer: (BookableBus) -> Unit = {}
