/*
 * Singleton that delegates every KProperty1 member to ZenriRaInfoState::registrationNeeded, a
 * nullable Boolean.
 */
package com.kakao.t.presentation.biz.info

import kotlin.reflect.KProperty1

internal object RegistrationNeededProperty : KProperty1<ZenriRaInfoState, Boolean?> by ZenriRaInfoState::registrationNeeded
