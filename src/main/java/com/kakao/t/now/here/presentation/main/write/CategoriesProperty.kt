package com.kakao.t.now.here.presentation.main.write

import com.kakao.t.now.here.presentation.main.NowHereMainState
import kotlin.reflect.KProperty1
import app.nowhere.model.CategoryItem

// Property reference to NowHereMainState.categories.
internal object CategoriesProperty :
    KProperty1<NowHereMainState, List<CategoryItem>> by NowHereMainState::categories
