/*
 * Feeds a view pager one page per fragment in the given list, titling page i with titles[i].
 */
package com.bf.shanmi.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class MViewPageAdapter(fragmentManager: FragmentManager, private val fragments: ArrayList<Fragment>, private val titles: ArrayList<String>) : FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * titles needs an entry for every fragment position, or this lookup throws.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles[position]
}
