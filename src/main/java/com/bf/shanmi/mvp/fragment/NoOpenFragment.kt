/*
 * Shows a vertical list backed by NoOpenAdapter in the rcNoOpen RecyclerView, and keeps two
 * optional string arguments given to newInstance. The list is wired up inside initBundleData right
 * after the arguments are read. That step uses view!!, so the fragment view must already exist
 * when initBundleData runs.
 */
package com.bf.shanmi.mvp.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.bf.frame.base.BaseFragment
import com.bf.shanmi.R
import com.bf.shanmi.adapter.NoOpenAdapter

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
class NoOpenFragment : BaseFragment() {

    private var param1: String? = null
    private var param2: String? = null
    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            NoOpenFragment().apply {
                // Putting the strings in the arguments Bundle lets them come back through
                // arguments when the system recreates the fragment.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
    override fun initBundleData(savedInstanceState: Bundle?) {
            arguments?.let {
                param1 = it.getString(ARG_PARAM1)
                param2 = it.getString(ARG_PARAM2)
            }
        // A LinearLayoutManager gives the default vertical list layout.
        view!!.findViewById<RecyclerView>(R.id.rcNoOpen).layoutManager = LinearLayoutManager(mActivity)

        view!!.findViewById<RecyclerView>(R.id.rcNoOpen).adapter = NoOpenAdapter(mActivity)
    }

    override fun initLayout(): Int {
        return R.layout.fragment_no_open
    }

    override fun initView() {
    }
}
