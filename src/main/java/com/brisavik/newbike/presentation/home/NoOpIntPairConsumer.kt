/*
 * Accepts a width and a height in pixels and ignores both.
 */
package com.brisavik.newbike.presentation.home

private object NoOpIntPairConsumer : (Int, Int) -> Unit {
    override fun invoke(widthPx: Int, heightPx: Int) = Unit
}
