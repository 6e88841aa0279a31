package com.brisavik.navi.vertical.composite.presentation.ui.booking

// Boolean callback that does nothing.
internal object NoOpBooleanAction : (Boolean) -> Unit { override fun invoke(value: Boolean) = Unit }
