package com.kakao.wheel.presentation.activity

import android.os.Bundle
import com.kakao.wheel.presentation.activity.base.WheelBaseActivity

abstract class NewWheelBaseActivity : WheelBaseActivity() {

    /**
     * Fixed order: the binding is set up first so initView and initObserver can use the bound
     * views.
     */
    override fun onActivityCreate(savedInstanceState: Bundle?) {
       initDataBinding()
        initView()
        initObserver()
    }

    /**
     * [ViewBinding] 객체 초기화
     */
    abstract fun initDataBinding()

    /**
     * 각 기능 별로 화면의 요소나 onClickListener 설정
     */
    abstract fun initView()

    /**
     * viewModelObserves 등록
     */
    abstract fun initObserver()
}
