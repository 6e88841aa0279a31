/*
 * Gives a bound reference to the adapter's histories property, so it can be set later.
 */
package com.kakao.taxi.ui.home

import app.taxi.payment.FavoriteQuickDestinationAdapter

val FavoriteQuickDestinationAdapter.historiesProperty get() = this::histories
