package home.tabs.container

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.displaycategory.TabInfo
import com.kakao.t.presentation.home.tabs.HomeTabBaseFragment

/**
 * Tab IDs must be unique: fragments are kept and matched by getItemId and containsItem.
 */
class TabPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

	var tabInfos: List<TabInfo> = listOf()
		set(value) {
			val oldValue = field
			field = value
			// Assigning an equal list sends no change notification. The tab count can change, so the
			// whole set is renewed; getItemId and containsItem keep the pages of tabs that stay.
			if (oldValue != value) {
				notifyDataSetChanged()
			}
		}

	override fun getItemCount(): Int = tabInfos.size

	override fun containsItem(itemId: Long): Boolean {
		tabInfos.forEach {
			if (it.id.toLong() == itemId) return true
		}
		return false
	}

	override fun getItemId(position: Int): Long = tabInfos[position].id.toLong()

	override fun createFragment(position: Int): Fragment {
		return HomeTabBaseFragment.getInstance(position, tabInfos[position])
	}
}
