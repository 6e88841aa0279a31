/*
 * Singleton that delegates every KProperty1 member to ZenriRaInfoState::zenriRa, a nullable
 * ZenriRa.
 */
package com.kakao.t.presentation.biz.info

import app.biz2.ZenriRa
import kotlin.reflect.KProperty1

internal object ZenriRaPropertyRef : KProperty1<ZenriRaInfoState, ZenriRa?> by ZenriRaInfoState::zenriRa
