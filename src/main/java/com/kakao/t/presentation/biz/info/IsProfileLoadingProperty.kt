package com.kakao.t.presentation.biz.info

import kotlin.reflect.KProperty1

/**
 * Non-null Boolean read from ZenriRaInfoState::isProfileLoading, unlike the nullable
 * registration flag.
 */
internal object IsProfileLoadingProperty : KProperty1<ZenriRaInfoState, Boolean> by ZenriRaInfoState::isProfileLoading
