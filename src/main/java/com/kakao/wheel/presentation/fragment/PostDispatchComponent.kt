package com.kakao.wheel.presentation.fragment

/**
 * The post-dispatch screen's dependency component of the older UI (a Dagger component there).
 * PostDispatchFragment takes its view models from Koin, so this component holds nothing itself;
 * PostDispatchComponentProvider makes a fresh one per call.
 */
internal class PostDispatchComponent
