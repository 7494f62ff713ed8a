/*
 * Hosts the home screen, which switches three video feeds with a radio-button tab strip and has a
 * side drawer showing the signed-in user's profile and menu. initView builds the tabs, the first
 * feed fragment, the drawer header and a menu chosen by login state and user type. initBundleData
 * creates the presenter and sends a token check when a phone number is stored. initLoadData
 * fetches the IM token and connects. onResume sends a signed-out user to login and refreshes the
 * header and counts from Constants.user.
 */
package com.bf.shanmi.mvp.activity.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.support.v4.widget.DrawerLayout
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import com.bf.frame.base.BaseActivity
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.frame.tools.glide.GlideUtil
import com.bf.shanmi.App
import com.bf.shanmi.Constants
import com.bf.shanmi.R
import com.bf.shanmi.entity.Rong
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.activity.SetActivity
import com.bf.shanmi.mvp.activity.UserActivity
import com.bf.shanmi.mvp.activity.im.RongIMUtils
import com.bf.shanmi.mvp.activity.like.LikeListActivity
import com.bf.shanmi.mvp.activity.login.LoginActivity
import com.bf.shanmi.mvp.activity.user.GiftBagActivity
import com.bf.shanmi.mvp.activity.user.QrActivity
import com.bf.shanmi.mvp.activity.video.CollectionListActivity
import com.bf.shanmi.mvp.activity.wallet.WalletActivity
import com.bf.shanmi.mvp.fragment.main.CityVideoFragment
import com.bf.shanmi.mvp.fragment.main.FollowFragment
import com.bf.shanmi.mvp.fragment.main.MainVideoFragment
import com.bf.shanmi.mvp.iview.IMainView
import com.bf.shanmi.mvp.presenter.frame.MainPresenter
import com.bf.shanmi.widget.ExitAlerDialog
import com.makeramen.roundedimageview.RoundedImageView

import kotlinx.android.synthetic.main.activity_main.*

import kotlin.properties.Delegates

class MainActivity : BaseActivity(), IMainView, RadioGroup.OnCheckedChangeListener, NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
  private var tvName: TextView? = null
  private var ivHead: RoundedImageView? = null
  /**
   * Index into both fragmentList and rbIds: 0 follow, 1 recommend, 2 same city.
   */
  private var lastShowFragment: Int = 0
  private var tvId: TextView? = null
  private var tvFans: TextView? = null
  private var tvFollows: TextView? = null
  private var tvLikes: TextView? = null
  /**
   * Order must match fragmentList so that one index selects both the radio button and its
   * fragment.
   */
  private val rbIds = arrayListOf<Int>(R.id.rbFollow, R.id.rbRecommend, R.id.rbSameCity)
  private var exitAlerDialog: ExitAlerDialog? = null
  private val LAST_FRAGMENT_INDEX = "LAST_FRAGMENT_INDEX"
  private val fragmentList = ArrayList<Fragment>()
  private var headerLayout: View  by Delegates.notNull()
   /**
    * Delegates.notNull throws IllegalStateException if read before initBundleData assigns it.
    */
   var presenter: MainPresenter  by Delegates.notNull()

  override fun getContentViewId(): Int {
    return R.layout.activity_main

  }

  override fun isNoTop(): Boolean {
    return false
  }

  override fun initView() {

    // A null text colour and icon tint make the drawer menu draw its own resource colours and
    // icons instead of the view's tint.
    nav_view.itemTextColor = null
    nav_view.itemIconTintList = null

    nav_view.setNavigationItemSelectedListener(this)
    rgMainTitle.setOnCheckedChangeListener(this)

    ivFind.setOnClickListener(this)
    ivLeftBottom.setOnClickListener(this)

    // A signed-out tap leaves home for login; otherwise this button is the only way to open the
    // locked drawer.
    ivMan.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        if (Constants.user == null) {
          goActivity(LoginActivity::class.java)
          finish()
          return
        }
        if (!drawerLayout!!.isDrawerOpen(nav_layout)) {
          drawerLayout.openDrawer(nav_layout)
        }
      }
    })
    fragmentList.add(FollowFragment.newInstance("", ""))
    fragmentList.add(MainVideoFragment.newInstance("1", ""))
    fragmentList.add(CityVideoFragment.newInstance("2", ""))
    // With no saved state this yields 1, so MainVideoFragment is added and shown first.
    lastShowFragment = if (null != savedInstanceState) savedInstanceState!!.getInt(LAST_FRAGMENT_INDEX, 1) else 1
    supportFragmentManager.beginTransaction().add(R.id.main_fragment, fragmentList[lastShowFragment]).show(fragmentList[lastShowFragment]).commitAllowingStateLoss()
    // Checking fires onCheckedChanged, which sets the text sizes; checkSwitchFragment then does
    // nothing because the index already matches.
    rgMainTitle.check(rbIds[lastShowFragment])
    // Only the signed-in header assigns ivHead and the text fields; with the other header they
    // stay null, and later ?. updates skip them.
    if (Constants.user == null) {
      headerLayout = nav_view.inflateHeaderView(R.layout.nav_header_home_no_login)
      headerLayout.findViewById<Button>(R.id.btnLogin).setOnClickListener(this)
    } else {
      headerLayout = nav_view.inflateHeaderView(R.layout.nav_header_home)
      ivHead = headerLayout.findViewById(R.id.ivHead)
      ivHead?.setOnClickListener(this)
      tvName = headerLayout.findViewById(R.id.tvName)
      tvId = headerLayout.findViewById(R.id.tvId)
      tvFans = headerLayout.findViewById(R.id.tvFans)
      tvFollows = headerLayout.findViewById(R.id.tvFollows)
      tvLikes = headerLayout.findViewById(R.id.tvLikes)
    }
      // The drawer menu and header badge depend on the user type
      if (Constants.user?.userType == "1") {
        nav_view.inflateMenu(R.menu.activity_home_manager_drawer)
        headerLayout.findViewById<ImageView>(R.id.ivMaster).visibility = View.VISIBLE
      } else if (Constants.user?.userType == "2"){
        nav_view.inflateMenu(R.menu.activity_home_paike_drawer)
        headerLayout.findViewById<ImageView>(R.id.ivPai).visibility = View.VISIBLE
      } else
        nav_view.inflateMenu(R.menu.activity_home_drawer)

    // Locked closed so a swipe cannot open it; the listener unlocks it while open so it can be
    // swiped shut, and locks it again on close.
    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

    drawerLayout.setDrawerListener(object : DrawerLayout.DrawerListener {

      override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

      }

      override fun onDrawerOpened(drawerView: View) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
      }

      override fun onDrawerClosed(drawerView: View) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
      }

      override fun onDrawerStateChanged(newState: Int) {
      }
    })
  }

  override fun initBundleData() {
    // The activity is passed as both context and view.
    presenter = MainPresenter(this, this)
    if (Constants.user?.phone != null)
      // Sent only when a phone number is stored.
      presenter.loginToken(Constants.user?.phone, Constants.user?.token)

  }

  override fun initLoadData() {

    getRongToken()
  }

  private  fun getRongToken(){
    // Needs a user with a non-zero id and a nickname; otherwise no IM connection is made.
    if (Constants.user == null||Constants.user?.userId == 0|| Constants.user?.nickName == null)
      return
    HttpRxObservable.getObservable(ApiUtils.userApi.rongToken(Constants.user?.userId,Constants.user?.nickName, Constants.user?.headImg)).subscribe(object :
      HttpRxObserver<HttpResponse<Rong, Any>>("rongToken", this){
      override fun onSuccess(response: HttpResponse<Rong, Any>) {
       // The token is kept on the App instance before connecting.
       App.instance.rongToken= response.detail?.rongToken
        RongIMUtils.connect(response.detail?.rongToken,mContext)
      }

    })
  }

  @SuppressLint("SetTextI18n")
  override fun onResume() {
    super.onResume()
    // Checked on every resume, so clearing the user sends the next resume to login and closes
    // home.
    if (Constants.user == null) {
      goActivity(LoginActivity::class.java)
      finish()
      return
    }
    // Called directly to redraw the header from the current Constants.user, not only after a token
    // response.
    this.onTokenSuccess()
    tvFans?.text = Constants.user?.fansCount.toString()
    tvFollows?.text = Constants.user?.followCount.toString()
    tvLikes?.text = Constants.user?.likeCount.toString()

  }

  override fun onTokenSuccess() {
    // Non-null only when the signed-in header was inflated, so nothing here runs for the
    // login-prompt header.
    if (ivHead != null ) {
      GlideUtil.HeadImageLoad(mContext, Constants.user?.headImg, ivHead!!)
      if (tvName != null )
        tvName?.setText(Constants.user?.nickName)
      // A null userNum blanks the ID line; userNum 1024 shows "ID:1024".
      if (Constants.user?.userNum == null) {
        if (tvId != null)
          tvId?.setText("")
      } else {
        if (tvId != null)
          tvId?.setText("ID:" + Constants.user?.userNum)
      }
    }
  }

  /**
   * The checked tab gets 18sp and the other two 16sp before its fragment is shown.
   */
  override fun onCheckedChanged(group: RadioGroup?, checkId: Int) {
    when (checkId) {
      R.id.rbRecommend -> {
        rbFollow.textSize = 16f
        rbRecommend.textSize = 18f
        rbSameCity.textSize = 16f
        checkSwitchFragment(1)
      }
      R.id.rbFollow -> {
        rbFollow.textSize = 18f
        rbRecommend.textSize = 16f
        rbSameCity.textSize = 16f
        checkSwitchFragment(0)
      }
      R.id.rbSameCity -> {
        rbFollow.textSize = 16f
        rbRecommend.textSize = 16f
        rbSameCity.textSize = 18f
        checkSwitchFragment(2)
      }
    }
  }

  private fun checkSwitchFragment(checkFragment: Int) {
    // Reselecting the current tab starts no transaction.
    if (lastShowFragment != checkFragment) {
      switchFragment(lastShowFragment, checkFragment)
      lastShowFragment = checkFragment
    }
  }

  /**
   * Fragments are added on first show and then only hidden or shown, so each is added once and
   * keeps its state across tab switches.
   */
  private fun switchFragment(lastIndex: Int, index: Int) {
    val transaction = supportFragmentManager.beginTransaction()
    transaction.hide(fragmentList[lastIndex])
    if (fragmentList[index].isAdded() === false) {
      transaction.add(R.id.main_fragment, fragmentList[index])
    }
    // commitAllowingStateLoss lets the switch commit even after state is saved, at the cost of
    // that change possibly not being restored.
    transaction.show(fragmentList[index]).commitAllowingStateLoss()
  }


  override fun onNavigationItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.navSet -> goActivity(SetActivity::class.java)
      R.id.navCollect -> goActivity(CollectionListActivity::class.java)
      R.id.navWallet -> goActivity(WalletActivity::class.java)
      R.id.navNews -> RongIMUtils.goIMList(mContext)
      R.id.navRq -> goActivity(QrActivity::class.java)
      else -> showToast("暂未开放")
    }

    // Returning true makes the tapped item show as selected.
    return true
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    // exitApplication always returns true, so a back key-down is always consumed and never does
    // the default back action; every other key returns false.
    return event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK && exitApplication()
  }

  private fun exitApplication(): Boolean {
    // A back press while the dialog shows only drops the reference; the next press builds and
    // shows a new dialog.
    if (exitAlerDialog != null && exitAlerDialog!!.isShowing) {
      exitAlerDialog = null
      return true
    }
    exitAlerDialog = ExitAlerDialog(this)
    exitAlerDialog?.show()
    return true
  }


  @SuppressLint("MissingSuperCall")
  override fun onSaveInstanceState(outState: Bundle?) {
    if (null != outState) {
      // Read back in initView so a recreated activity reopens the same tab.
      outState.putInt(LAST_FRAGMENT_INDEX, lastShowFragment)
    }
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.btnLogin -> {
        goActivity(LoginActivity::class.java)
        finish()
      }
      R.id.ivFind -> goActivity(FindBeforeActivity::class.java)
      R.id.ivHead -> {
        goActivity(UserActivity::class.java)
        // The drawer is closed after the new screen starts, so returning shows the feed.
        closeDrawer()
      }
      R.id.ivLeftBottom -> {
        goActivity(LikeListActivity::class.java)
        closeDrawer()
      }
      2131296603 -> goActivity(GiftBagActivity::class.java)
    }
  }

  private fun closeDrawer() {
    // closeDrawer is only called when the drawer is open.
    if (drawerLayout!!.isDrawerOpen(nav_layout)) {
      drawerLayout.closeDrawer(nav_layout)
    }
  }

}
