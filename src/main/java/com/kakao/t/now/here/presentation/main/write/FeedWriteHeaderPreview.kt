/*
 * Holds a public category-and-index callback that ignores both arguments.
 */
package com.kakao.t.now.here.presentation.main.write

import app.nowhere.model.CategoryItem

val FeedWriteHeaderPreview = { _: CategoryItem, index: Int -> }
