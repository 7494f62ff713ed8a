/*
 * Hosts two child fragments in one container and shows only one at a time, chosen by an index
 * saved in shared preferences under "show_type". initView rebuilds the child list, then adds and
 * shows the saved child. A "checkSwitchFragment" EventBus event saves a new index, hides the
 * current child and shows the chosen one, with lastIndex tracking which is visible. Hidden,
 * visibility-hint and pause changes each post an empty string tagged "stop_tuijian". The fragment
 * registers on the bus in initView and unregisters in onDestroy.
 */
package com.bf.shanmi.mvp.fragment.main

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import com.bf.frame.base.BaseFragment
import com.bf.shanmi.R
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class MainVideoFragment : BaseFragment() {

    private var param1: String? = null
    private var param2: String? = null

    override fun initLayout(): Int = R.layout.fragment_main_video

    override fun initView() {

        // The stored value is used directly as an index into fragmentList, so 0 and 1 are the only
        // values that match the two children added below.
        lastIndex =
            context!!.getSharedPreferences(context!!.packageName, Context.MODE_PRIVATE).getInt("show_type", 0)

        EventBus.getDefault().register(this)


        // Looking up the tag first reuses a child that the manager restored after recreation, so
        // no second copy is added; the tag matches the "child_$index" used when adding.
        fragmentList.add(
            childFragmentManager.findFragmentByTag("child_0") ?: MainHomeFragment.newInstance(
                "", ""
            )
        )
        fragmentList.add(
            childFragmentManager.findFragmentByTag("child_1") ?: MainHomeTwoFragment.newInstance(
                "", ""
            )
        )

        val transaction = childFragmentManager.beginTransaction()
        // A restored child is already added, so it is only shown.
        if (!fragmentList[lastIndex].isAdded) {
            transaction.add(R.id.main_video_fragment, fragmentList[lastIndex], "child_$lastIndex")
        }
        transaction.show(fragmentList[lastIndex])
            .commitAllowingStateLoss()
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

    var lastIndex = 0

    @Subscriber(tag = "checkSwitchFragment")
    private fun checkSwitchFragment(checkFragment: Int) {

        // commit() writes synchronously, so the next initView reopens on this choice even if the
        // same index arrives.
        val prefs = context!!.getSharedPreferences(context!!.packageName, Context.MODE_PRIVATE).edit()
        prefs.putInt("show_type", checkFragment)
        prefs.commit()

        // Example: lastIndex 0 and event 1 hides child 0, adds "child_1" if needed, shows it and
        // sets lastIndex to 1. An equal index builds no transaction.
        if (lastIndex != checkFragment) {
            switchFragment(lastIndex, checkFragment)
            lastIndex = checkFragment
        }
    }

    private fun switchFragment(lastFragment: Int, index: Int) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.hide(fragmentList[lastFragment])
        if (!fragmentList[index].isAdded) {
            transaction.add(R.id.main_video_fragment, fragmentList[index], "child_$index")
        }
        transaction.show(fragmentList[index]).commitAllowingStateLoss()
    }


    /**
     * A position here is the same number stored as "show_type" and used as the tag suffix.
     */
    val fragmentList: MutableList<Fragment> = ArrayList()

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        EventBus.getDefault().post("", "stop_tuijian")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        EventBus.getDefault().post("", "stop_tuijian")
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().post("", "stop_tuijian")
    }


    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MainVideoFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
