/*
 * Profile screen of the current user. initView styles the title bar once, gives it an edit icon,
 * lets both that icon and the avatar open EditUserActivity, and sets up a single-tab pager holding
 * a UserVideoFragment. onResume refills the name, ID, avatar, details line, sign and counts from
 * Constants.user each time the screen becomes visible, so changes made in EditUserActivity show up
 * on return.
 */
package com.bf.shanmi.mvp.activity

import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bf.frame.base.BaseActivity
import com.bf.frame.tools.glide.GlideUtil
import com.bf.frame.utils.DataVerification
import com.bf.frame.utils.DensityUtil
import com.bf.shanmi.Constants
import com.bf.shanmi.R
import com.bf.shanmi.adapter.MViewPageAdapter
import com.bf.shanmi.mvp.activity.user.EditUserActivity
import com.bf.shanmi.mvp.fragment.video.UserVideoFragment
import com.bf.shanmi.widget.TitleView
import kotlinx.android.synthetic.main.activity_user.*

class UserActivity : BaseActivity() {

    private val tabArray = arrayListOf("全部")

    override fun initView() {

        titleView.findViewById<ImageView>(R.id.leftbutton).setImageResource(R.mipmap.ico_back_white)
        titleView.findViewById<TextView>(R.id.title).setTextColor(resources.getColor(R.color.text_white))

        var drawables = resources.getDrawable(R.mipmap.ico_user_edit)
        // setCompoundDrawables draws with the drawable's own bounds, so without this 23dp square
        // the icon would not appear.
        drawables.setBounds(0, 0, DensityUtil.dip2px(mContext, 23F), DensityUtil.dip2px(mContext, 23F))
        titleView.findViewById<TextView>(R.id.rightButton).setCompoundDrawables(drawables, null, null, null)
        // Empty text leaves only the icon visible on the right button.
        titleView.setRightText("", object : TitleView.OnRightClickListener {
            override fun onClick(view: View) {
                goActivity(EditUserActivity::class.java)
            }
        })
        ivHead.setOnClickListener {
            goActivity(EditUserActivity::class.java)
        }
        var frage: Fragment = UserVideoFragment.newInstance("", "")
        // One fragment matches the single title in tabArray; the adapter pairs fragments and
        // titles.
        val frages = arrayListOf(frage)

        viewPage.adapter = MViewPageAdapter(supportFragmentManager, frages, tabArray)
        slidingTab.setCustomTabLineSizeAndTopPadding(DensityUtil.dip2px(mContext, 10F), DensityUtil.dip2px(mContext, 8F))
        slidingTab.setViewPager(viewPage)
    }

    override fun onResume() {
        super.onResume()
        var title = Constants.user?.nickName ?: ""


        // Nicknames longer than six characters are cut, so an eight-character name shows only its
        // first six.
        if (title.length > 6) {
            title = title.substring(0, 6)
        }
        titleView.initTitle(this, title)
        if (Constants.user?.userNum == null) {
            tvId?.text = ""
        } else {
            tvId?.text = "ID:${Constants.user?.userNum}"
        }
        GlideUtil.HeadImageLoad(mContext, Constants.user?.headImg, ivHead)
        // When the user or its sex is null, 3 is passed to getSex; an empty or null constellation
        // is shown as nothing.
        tvPlaceAndStar.text = "${DataVerification.getSex(Constants.user?.userSex ?: 3)} ${Constants.user?.ages}   ${if (Constants.user?.constellation.isNullOrEmpty()) "" else Constants.user?.constellation}"
        tvMessage.text = Constants.user?.sign

        // A missing count leaves only the label, for example 赞 on its own.
        zan.text = "${Constants.user?.likeCount ?: ""}赞"
        guanzhu.text = "${Constants.user?.followCount ?: ""}关注"
        fensi.text = "${Constants.user?.fansCount ?: ""}粉丝"

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_user
    }

    override fun initBundleData() {
    }

    override fun initLoadData() {
    }


}
