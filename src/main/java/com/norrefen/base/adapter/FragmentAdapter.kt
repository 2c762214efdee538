/*
 * Feeds a fixed list of fragments to a ViewPager, one page per entry, with only the shown page
 * resumed. As pages settle, the pager calls setPrimaryItem, which records the fragment that
 * getCurrentFragment returns, so that getter throws if called before the pager has picked a page.
 * clear builds one transaction on the same manager, detaches each fragment found under this
 * container's pager tags, and commits it at once.
 */
package com.norrefen.base.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentTransaction

class FragmentAdapter(fm: FragmentManager, fragmentList: List<Fragment?>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragmentList: List<Fragment>

    fun getCurrentFragment(): Fragment {
        return mCurrentFragment!!
    }

    private var mCurrentFragment: Fragment? = null
    private val mFragmentManager: FragmentManager
    private var mCurTransaction: FragmentTransaction? = null
    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        mCurrentFragment = obj as Fragment
        super.setPrimaryItem(container, position, obj)
    }

    fun clear(container: ViewGroup) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction()
        }
        val size = fragmentList.size
        for (i in 0..size) {
            // getItemId defaults to the position, so for container id 7 and page 2 the tag is
            // android:switcher:7:2.
            val itemId = getItemId(i)

            // Same tag format FragmentPagerAdapter uses for the fragments it adds
            var tag: String = makeFragmentName(container.id, itemId)
            val fragment = mFragmentManager.findFragmentByTag(tag)
            if (fragment != null) {
                mCurTransaction!!.detach(fragment) //Detach all fragments by tag names that coexist with the pager adapter
            }
        }
        // Runs the detaches synchronously and does not throw if the activity state is already
        // saved.
        mCurTransaction!!.commitNowAllowingStateLoss()
    }

    private fun makeFragmentName(viewId: Int, id: Long): String {
        return "android:switcher:$viewId:$id"
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val fragment = fragmentList[position]
        return super.getPageTitle(position)
    }

    init {
        mFragmentManager = fm
        this.fragmentList = fragmentList as List<Fragment>
    }
}
