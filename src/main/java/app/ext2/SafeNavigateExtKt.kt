package app.ext2

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * 네비게이션 이동을 시도하는 시점의 현재 destination의 className이 navController를 호출하는 fragment 타입과 동일한 경우에
 * Action을 수행하는 확장 함수.
 **/
fun NavController.safeNavigate(directions: NavDirections, fragment: Fragment) {
    val fragmentNavigator = currentDestination as? androidx.navigation.fragment.FragmentNavigator.Destination
    val fragmentName = fragmentNavigator?.className
        ?: (currentDestination as? androidx.navigation.fragment.DialogFragmentNavigator.Destination)?.className
    // Navigates only when the current destination is this fragment's class; otherwise the call
    // does nothing.
    if (fragmentName == fragment.javaClass.name)
        navigate(directions)
}
