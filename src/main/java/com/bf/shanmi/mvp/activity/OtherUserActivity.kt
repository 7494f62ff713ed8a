/*
 * Shows another user's profile from a User or User1 object passed as a serializable intent extra,
 * and lets the viewer follow or unfollow that user. initBundleData fills the header views from
 * whichever extra is present and stores the follow state in userCollectionUserState. onClick reads
 * that field to choose the follow or unfollow request, then rewrites it and the button icon when
 * the request succeeds. initView sets up a pager with one tab holding a UserVideoFragment.
 * initBundleData writes to the layout's synthetic views, so it must run after the content view is
 * set.
 */
package com.bf.shanmi.mvp.activity

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bf.frame.base.BaseActivity
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.frame.tools.glide.GlideUtil
import com.bf.frame.utils.DataVerification
import com.bf.frame.utils.DensityUtil
import com.bf.shanmi.Constants
import com.bf.shanmi.R
import com.bf.shanmi.adapter.MViewPageAdapter
import com.bf.shanmi.entity.User
import com.bf.shanmi.entity.User1
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.fragment.video.UserVideoFragment
import com.bf.shanmi.widget.TitleView
import kotlinx.android.synthetic.main.activity_other_user.*

class OtherUserActivity : BaseActivity(),View.OnClickListener {

    // One tab title, matching the single fragment that initView hands to MViewPageAdapter.
    private val tabArray = arrayListOf("全部")

    // A value of 1 means the viewer already follows this user. onClick sends the unfollow request only
    // when the value is 1; any other value, null included, sends a follow request.
    var userCollectionUserState:Int? =0

    // The "user" extra is checked first, and "user1" is read only when "user" is not a User. If
    // neither is present, the title is blank and the follow button gets no click listener.
    override fun initBundleData() {
        if(intent.getSerializableExtra("user") is User){

            val user  =  intent.getSerializableExtra("user") as User

            user.userId== Constants.getUser()?.userId

            // A null nickname becomes an empty string. Names longer than 6 characters keep only
            // their first 6, so an 8-character name loses its last 2.
            var userNickname  = user.nickName?:""
            if(userNickname.length>6){
                userNickname = userNickname.substring(0,6)
            }

            findViewById<TitleView>(R.id.titleView).initTitle(this,userNickname)

            tvId.text = "ID:${user.userNum}"

            GlideUtil.HeadImageLoad(mContext,user.headImg,ivHead)
            // Sex 1 and 2 pick an icon. Any other value, null included, hides the view with
            // INVISIBLE, so it still takes up its layout space.
            when(user.userSex){
                1->{
                    sex.background = resources.getDrawable(R.mipmap.ico_men)
                }
                2->{
                    sex.background = resources.getDrawable(R.mipmap.ico_women)
                }
                else->{
                    sex.visibility = View.INVISIBLE
                }
            }



            // A null userSex is passed to getSex as 3. The city is appended directly with no
            // separator, and nothing is appended when it is null or empty.
            tvPlaceAndStar.text = DataVerification.getSex(user.userSex?:3).plus(if(user.city.isNullOrEmpty()) "" else user.city)
            tvMessage.text = user.sign
            fensi.text = "${user.fansCount}粉丝"
            guanzhu.text = "${user.followCount}关注"
            zan.text = "${user.likeCount}赞"
            userCollectionUserState = user.userCollectionUserState
            // The button starts in the followed look only for state 1; every other value shows the
            // follow icon.
            if(userCollectionUserState!=1){
                iv_guanzhu.background = resources.getDrawable(R.mipmap.ico_guanzhu)
            }else{
                iv_guanzhu.background = resources.getDrawable(R.mipmap.ico_following)
            }
            iv_guanzhu.setOnClickListener(this)
        }else if(intent.getSerializableExtra("user1") is User1){
            val user1  =  intent.getSerializableExtra("user1") as User1
            user1.userId== Constants.getUser()?.userId

            var userNickname  = user1.nickName?:""
            if(userNickname.length>6){
                userNickname = userNickname.substring(0,6)
            }

            findViewById<TitleView>(R.id.titleView).initTitle(this,userNickname)

            tvId.text = "ID:${user1.userNum}"

            GlideUtil.HeadImageLoad(mContext,user1.headImg,ivHead)

            tvPlaceAndStar.text = DataVerification.getSex(user1.userSex?:3).plus("  ").plus(user1.ages?:"保密").plus("   ").plus(if(user1.constellation.isNullOrEmpty()) "" else user1.constellation)
            tvMessage.text = user1.sign
            fensi.text = "${user1.fansCount}粉丝"
            guanzhu.text = "${user1.followCount}关注"
            zan.text = "${user1.likeCount}赞"
            userCollectionUserState = user1.userCollectionUserState
            if(userCollectionUserState!=1){
                iv_guanzhu.background = resources.getDrawable(R.mipmap.ico_guanzhu)
            }else{
                iv_guanzhu.background = resources.getDrawable(R.mipmap.ico_guanzhuing)
            }
            iv_guanzhu.setOnClickListener(this)
        }else{
            // Neither extra matched, so only an empty title is set.
            findViewById<TitleView>(R.id.titleView).initTitle(this,"")
        }

    }

    // Recolors the shared TitleView for this screen: the back arrow gets a white icon and the
    // right-hand text turns white.
    override fun initView() {
        findViewById<TitleView>(R.id.titleView).findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.ico_back_white)
        findViewById<TitleView>(R.id.titleView).findViewById<TextView>(R.id.tv_right).setTextColor(resources.getColor(R.color.text_white))

        // The fragment is created with two empty arguments.
        val mFragment = arrayListOf<android.support.v4.app.Fragment>(
            UserVideoFragment.newInstance("","")
        )
        viewPage.adapter = MViewPageAdapter(supportFragmentManager, mFragment, tabArray)

        // 10dp and 8dp are converted to pixels for the current screen density before they reach
        // the tab strip.
        slidingTab.setCustomTabLineSizeAndTopPadding(DensityUtil.dip2px(mContext,10f), DensityUtil.dip2px(mContext,8f))

        slidingTab.setViewPager(viewPage)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_guanzhu -> {
                // The target id is read again from the intent rather than cached. It stays 0 only
                // if neither extra is set, which cannot happen when the click came from
                // iv_guanzhu, because the listener is registered only in the two extra branches.
                var user_id:Int? = 0
                if(intent.getSerializableExtra("user")!=null){
                    val user  =  intent.getSerializableExtra("user") as User
                    user_id = user.userId
                }else if(intent.getSerializableExtra("user1")!=null){
                    val user1  =  intent.getSerializableExtra("user1") as User1
                    user_id = user1.userId
                }


                // Only state 1 calls updateCollectionUser; every other state calls
                // addCollectionUser.
                when (userCollectionUserState == 1) {
                    false -> {
                        // The second argument is the signed-in user's id. It is null when
                        // Constants.getUser() returns null.
                        HttpRxObservable.getObservable(ApiUtils.getUserApi().addCollectionUser(user_id,Constants.getUser()?.userId),this)
                            .subscribe(object :HttpRxObserver<HttpResponse<Any,Any>>("addCollectionUser",this){
                                override fun onSuccess(response: HttpResponse<Any, Any>) {
                                    // The state changes only inside onSuccess. A failed request
                                    // leaves both the state and the icon unchanged, and a second
                                    // tap before the reply arrives sends another add request.
                                    userCollectionUserState = 1
                                    if(userCollectionUserState!=1){
                                        iv_guanzhu.background = resources.getDrawable(R.mipmap.ico_guanzhu)
                                    }else{
                                        iv_guanzhu.background = resources.getDrawable(R.mipmap.ico_following)
                                    }
                                    showToast("关注成功")
                                }
                            })
                    }
                    else -> {
                        HttpRxObservable.getObservable(ApiUtils.getUserApi().updateCollectionUser(user_id,Constants.getUser()?.userId),this)
                            .subscribe(object :HttpRxObserver<HttpResponse<Any,Any>>("updateCollectionUser",this){
                                override fun onSuccess(response: HttpResponse<Any, Any>) {
                                    Log.e("~~~","")
                                    // Resetting to 0 makes the next tap send addCollectionUser
                                    // again.
                                    userCollectionUserState = 0
                                    if(userCollectionUserState!=1){
                                        iv_guanzhu.background = resources.getDrawable(R.mipmap.ico_guanzhu)
                                    }else{
                                        iv_guanzhu.background = resources.getDrawable(R.mipmap.ico_following)
                                    }
                                    showToast("取消关注成功")
                                }
                            })
                    }
                }
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_other_user
    }

    // The profile comes entirely from the intent extras, so nothing is fetched here.
    override fun initLoadData() {

    }

}
