/*
 * Builds the message screen: a pager with two tabs plus four icon shortcuts that open the notice,
 * friend, like and comment lists. Both tabs hold NoOpenFragment pages and take their titles from
 * tabArray. initView binds the pager to the tab strip and registers this activity as the one click
 * listener for all four icons. onClick then picks the target screen by view id.
 */
package com.bf.shanmi.mvp.activity.message

import android.support.v4.app.Fragment
import android.view.View
import com.bf.frame.base.BaseActivity
import com.bf.frame.utils.DensityUtil
import com.bf.shanmi.R
import com.bf.shanmi.adapter.MViewPageAdapter
import com.bf.shanmi.mvp.activity.NoOpenActivity
import com.bf.shanmi.mvp.activity.comment.CommentActivity
import com.bf.shanmi.mvp.activity.friend.FriendListActivity
import com.bf.shanmi.mvp.activity.like.LikeListActivity
import com.bf.shanmi.mvp.fragment.NoOpenFragment
import kotlinx.android.synthetic.main.activity_message.*

class MessageActivity : BaseActivity(), View.OnClickListener {

    // Tab titles in display order; the count must match the two fragments handed to the adapter.
    private val tabArray = arrayListOf("礼物聊天", "私信")

    override fun getContentViewId(): Int {
        return R.layout.activity_message
    }

    override fun initBundleData() {
    }

    override fun initView() {
        titleView.initTitle(this, "消息")
        viewPage.adapter = MViewPageAdapter(supportFragmentManager, arrayListOf<Fragment>(NoOpenFragment.newInstance("", ""), NoOpenFragment.newInstance("", "")), tabArray)
        // Line size and top padding are given in dp (10 and 8) and converted to pixels for the
        // device density.
        tabLayout.setCustomTabLineSizeAndTopPadding(DensityUtil.dip2px(mContext, 10f), DensityUtil.dip2px(mContext, 8f))
        tabLayout.setViewPager(viewPage)

        ivNotify.setOnClickListener(this)
        ivFriend.setOnClickListener(this)
        ivLike.setOnClickListener(this)
        ivComment.setOnClickListener(this)
    }

    override fun initLoadData() {
    }

    override fun isNoTop(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        // If v is null, v?.id is null and matches no id branch, so the else branch opens
        // NoOpenActivity just as an unknown id does.
        when (v?.id) {
            R.id.ivNotify -> {
                goActivity(NoticeActivity::class.java)
            }
            R.id.ivFriend -> {
                goActivity(FriendListActivity::class.java)
            }
            R.id.ivLike -> {
                goActivity(LikeListActivity::class.java)
            }
            R.id.ivComment -> {
                goActivity(CommentActivity::class.java)
            }

            else -> {
                goActivity(NoOpenActivity::class.java)
            }
        }
    }

}
