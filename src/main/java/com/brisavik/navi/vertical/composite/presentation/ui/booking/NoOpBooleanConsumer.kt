package com.brisavik.navi.vertical.composite.presentation.ui.booking

// Boolean callback that does nothing.
internal object NoOpBooleanConsumer : (Boolean) -> Unit { override fun invoke(value: Boolean) = Unit }
