/*
 * Property reference to userPassAsync, for callers that need to name that state field.
 */
package com.brisavik.newbike.presentation.home

val UserPassAsyncProperty = HomeBottomSheetState::userPassAsync
