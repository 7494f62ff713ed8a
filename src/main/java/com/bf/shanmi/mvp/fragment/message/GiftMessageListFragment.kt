/*
 * Shows gift messages in a vertical list with dividers. initView gives recycle a
 * GiftMessageAdapter built on the host activity, adds a vertical DividerItemDecoration and
 * switches it to a linear layout. newInstance stores two strings in the arguments, and
 * initBundleData reads them back into param1 and param2, which no code in this class reads
 * afterwards.
 */
package com.bf.shanmi.mvp.fragment.message

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import com.bf.frame.base.BaseFragment
import com.bf.shanmi.R
import com.bf.shanmi.adapter.GiftMessageAdapter
import kotlinx.android.synthetic.main.fragment_gift_message_list.*

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class GiftMessageListFragment : BaseFragment()  {

    override fun initLayout(): Int = R.layout.fragment_gift_message_list

    override fun initView() {

        recycle.setAdapter(GiftMessageAdapter(mActivity))
        recycle.addItemDecoration(DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL))
        recycle.setLinearLayout()
    }

    override fun initBundleData(savedInstanceState: Bundle?) {
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }


    private var param1: String? = null
    private var param2: String? = null

    /**
     * Create through newInstance so the arguments carry both keys. Without arguments,
     * initBundleData leaves both params null.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            GiftMessageListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
