package com.kakao.wheel.ui

import androidx.activity.ComponentActivity
import o.a.b.b.a

class ReportViewModelOwnerLazy(private val activity: ComponentActivity) : Function0<a> {
   override fun invoke(): a{
      // The same activity is passed as both arguments.
      return a.Companion.from(activity, activity)
   }
}
