package com.brisavik.newbike.presentation.riding

/**
 * State의 completePreCheckAsync 프로퍼티 참조입니다.
 */
internal val CompletePreCheckAsyncProperty = State::completePreCheckAsync
