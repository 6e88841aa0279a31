package com.kakao.wheel.ui

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class ReportViewModelOwnerLazy(private val activity: ComponentActivity) : Function0<ViewModelOwner> {
   override fun invoke(): ViewModelOwner {
      // The same activity is passed as both arguments.
      return ViewModelOwner.from(activity, activity)
   }
}
