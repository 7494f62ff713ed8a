/*
 * Hosts two child fragments in one container and starts with the first one shown. switchFragment
 * swaps between them within a single transaction and adds a child on first use. The fragment is
 * registered with EventBus from initView to onDestroy, and it posts a stop_city event whenever it
 * is paused or its visibility changes.
 */
package com.bf.shanmi.mvp.fragment.main

import android.os.Bundle
import android.support.v4.app.Fragment

import com.bf.frame.base.BaseFragment
import com.bf.shanmi.R

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class CityVideoFragment : BaseFragment() {

    var lastIndex = 0

    private var param1: String? = null
    private var param2: String? = null


    /**
     * Fixed order: index 0 is CityHomeFragment and index 1 is CityHomeTwoFragment, the indices
     * switchFragment uses.
     */
    private val fragmentList = ArrayList<Fragment>()

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment CityVideoFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                CityVideoFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }

    override fun initLayout(): Int {
        return R.layout.fragment_main_video
    }

    override fun initView() {

        // Pairs with the unregister call in onDestroy; tagged events reach this fragment only
        // between the two calls.
        EventBus.getDefault().register(this)

        // Both children are created and appended here, but only the first is added to the
        // container; the second waits until switchFragment adds it.
        fragmentList.add(CityHomeFragment.newInstance("", ""))
        fragmentList.add(CityHomeTwoFragment.newInstance("", ""))

        // commitAllowingStateLoss lets the commit run even after the state has been saved, but
        // that change may then be lost on restore.
        childFragmentManager.beginTransaction().add(R.id.main_video_fragment, fragmentList[0])
            .show(fragmentList[0]).commitAllowingStateLoss()
    }

    override fun initBundleData(savedInstanceState: Bundle?) {
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscriber(tag = "checkSwitchFragment")
    private fun checkSwitchFragment(checkFragment: Int) {



    }

    /**
     * An index outside 0..1 throws IndexOutOfBoundsException. The isAdded check stops the same
     * fragment being added twice.
     */
    private fun switchFragment(lastIndex: Int, index: Int) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.hide(fragmentList[lastIndex])
        if (!fragmentList[index].isAdded) {
            transaction.add(R.id.main_video_fragment, fragmentList[index])
        }
        transaction.show(fragmentList[index]).commitAllowingStateLoss()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Posts an empty string with the stop_city tag on both hiding and showing, just as
        // setUserVisibleHint and onPause do.
        EventBus.getDefault().post("", "stop_city")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        EventBus.getDefault().post("", "stop_city")
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().post("", "stop_city")
    }
}
