/*
 * Selects from State whether the pass banner is shown.
 */
package com.brisavik.newbike.presentation.home

internal val PassBannerProperty = State::isShowPassBanner
