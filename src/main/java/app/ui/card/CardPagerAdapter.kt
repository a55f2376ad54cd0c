/*
 * Serves fragments and titles from two parallel lists filled by addFragment, so position n gives
 * the n-th added fragment and its title.
 */
package app.ui.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * The pages of the card and My Rewards tabs with their tab titles. Each user state builds a new
 * adapter, so its pages are made afresh rather than looked up from an earlier adapter.
 */
@Suppress("DEPRECATION")
class CardPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    @JvmField
    val fragments = ArrayList<Fragment>()

    @JvmField
    val titles = ArrayList<String>()

    /**
     * Adds to both lists together, which keeps them the same length; nothing here calls
     * notifyDataSetChanged, so pages are meant to be added before the pager shows them.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
