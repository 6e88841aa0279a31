package com.kakao.japantaxi.viewmodel

import android.view.MenuItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * A screen's toolbar, as its layout binds it: the menu item tapped and the navigation button, for
 * the screen to act on.
 */
class ToolbarViewModel : ViewModel() {
    private val _item = MutableLiveData<MenuItem>()
    val item: LiveData<MenuItem> = _item

    private val _navigationClick = MutableLiveData<Unit>()
    val navigationClick: LiveData<Unit> = _navigationClick

    fun onItemClick(item: MenuItem): Boolean {
        _item.value = item
        return true
    }

    fun onNavigationClick() {
        _navigationClick.value = Unit
    }
}
