/*
 * Shows the signed-in user's profile from Constants.user in editable fields and sends edits
 * through UserEditPresenter, which reports back through the IEditUserView callbacks. upDataSuccess
 * copies Constants.user into the views, both at initView and whenever the presenter reports a
 * saved update. A picked photo goes from takeSuccess to presenter.updateHead, and
 * updateHeadSuccess stores the returned path in headPath, which the save button then sends. The
 * gift row either asks the presenter for a trade type, whose answer getGiftTradeTypeSuccess turns
 * into a screen choice, or opens GiftBagActivity directly.
 */
package com.bf.shanmi.mvp.activity.user

import android.text.SpannableStringBuilder
import android.view.View
import cn.addapp.pickers.listeners.OnItemPickListener
import cn.addapp.pickers.picker.NumberPicker
import com.bf.frame.base.BaseActivity
import com.bf.frame.tools.glide.GlideUtil
import com.bf.frame.utils.DataVerification
import com.bf.frame.utils.Utils
import com.bf.frame.widget.ChooseTakePhoto
import com.bf.shanmi.Constants
import com.bf.shanmi.R
import com.bf.shanmi.mvp.iview.IEditUserView
import com.bf.shanmi.mvp.presenter.UserEditPresenter
import com.bf.shanmi.tools.MTools
import com.bf.shanmi.tools.Mypicker
import com.bf.shanmi.widget.TitleView
import kotlinx.android.synthetic.main.activity_edit_user.*
import kotlin.properties.Delegates
import org.devio.takephoto.model.TResult

class EditUserActivity : BaseActivity(), View.OnClickListener, IEditUserView {
    /**
     * Head image path sent on save. upDataSuccess resets it to the stored headImg, and
     * updateHeadSuccess replaces it with the uploaded image's path.
     */
    var headPath: String? = ""
    /**
     * The notNull delegate throws IllegalStateException if this is read before initBundleData
     * assigns it.
     */
    var presenter: UserEditPresenter by Delegates.notNull()

    override fun getContentViewId(): Int {
        return R.layout.activity_edit_user
    }

    override fun initLoadData() {
    }

    override fun initView() {
        titleView.initTitle(this, "编辑资料", false)
        titleView.setRightText("保存", object : TitleView.OnRightClickListener {
            override fun onClick(view: View) {
                // This stays empty when the user already has a phone, so an empty phone is sent
                // then. Only a user without a stored phone must type one and pass the
                // Utils.isMobileNO check.
                var idName = ""
                if (Constants.user?.phone == null || Constants.user?.phone == "") {
                    idName = tv_phone.text.toString()
                    if (idName.isEmpty()) {
                        showToast("请输入手机号")
                        return
                    }
                    if (!Utils.isMobileNO(idName)) {
                        showToast("手机号格式错误")
                        return
                    }
                }
                // Sex is sent as DataVerification.getSexType of the shown label, turned into a
                // string. Real name and Alipay id are trimmed, but nickname, age and sign are sent
                // as typed.
                presenter.upUserData(headPath, tvNickName.text.toString(), DataVerification.getSexType(tvSex.text.toString()).toString(),
                        tvAge.text.toString(), etMessage.text.toString(), idName, tv_real_name.text.toString().trim(), tv_ali_no.text.toString().trim())
            }
        })
        // Fills the fields from Constants.user before the row listeners are attached.
        upDataSuccess()
        //加载头像
        GlideUtil.HeadImageLoad(mContext, Constants.user?.headImg, ivHead)
        llHead.setOnClickListener(this)
        llId.setOnClickListener(this)
        llSex.setOnClickListener(this)
        llAge.setOnClickListener(this)
        // Only userType "2" shows the invitation code row. Other types leave it as the layout sets
        // it.
        if (Constants.user?.userType == "2") {
            llMasterId.visibility = View.VISIBLE
            tvMasterId.text = Constants.user?.invitationCode
        }
    }

    override fun initBundleData() {
        presenter = UserEditPresenter(this, this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llHead -> {//修改头像
                ChooseTakePhoto(this, getTakePhoto()).show()
            }
            R.id.llId -> {//充值送大礼包
                // A positive checkGiftPay result asks the server for a trade type. Zero or below
                // opens the gift bag screen at once.
                if (MTools.checkGiftPay() > 0) {
                    presenter.getGiftTradeType()
                } else {
                    goActivity(GiftBagActivity::class.java)
                }
            }
            R.id.llSex -> {//修改性别
                Mypicker.sexPicker(this, object : OnItemPickListener<String> {
                    override fun onItemPicked(index: Int, item: String) {
                        tvSex.text = item
                    }
                })
            }
            R.id.llAge -> {//修改年龄
                // Ages run from 1 to 100 in steps of 1. A null number is shown as "0".
                Mypicker.numPicker(this, 1, 100, 1, "", object : NumberPicker.OnNumberPickListener {
                    override fun onNumberPicked(position: Int, number: Number?) {
                        tvAge.text = number?.toString() ?: "0"
                    }
                })
            }
        }
    }

    /**
     * Only the compressed path is uploaded. The head image view changes later, in
     * updateHeadSuccess.
     */
    override fun takeSuccess(result: TResult) {
        val image = result.image
        presenter.updateHead(image.compressPath)
    }

    override fun updateHeadSuccess(compressPath: String?) {
        headPath = compressPath
        GlideUtil.HeadImageLoad(mContext, compressPath, ivHead)
    }

    /**
     * "0" opens ChangeAccountsActivity, and any other value opens GiftBagActivity.
     */
    override fun getGiftTradeTypeSuccess(any: String) {
        if (any == "0") {
            goActivity(ChangeAccountsActivity::class.java)
        } else {
            goActivity(GiftBagActivity::class.java)
        }
    }

    /**
     * Resetting headPath here drops any uploaded but unsaved image path. A missing age is shown as
     * "0".
     */
    override fun upDataSuccess() {
        headPath = Constants.user?.headImg
        tvNickName.setText(SpannableStringBuilder(Constants.user?.nickName ?: ""))
        tvId.text = Constants.user?.userNum
        tvSex.text = DataVerification.getSex(Constants.user?.userSex ?: 0)
        etMessage.setText(SpannableStringBuilder(Constants.user?.sign ?: ""))
        tvAge.text = if (Constants.user?.ages == null) "0" else Constants.user?.ages.toString()
        tv_phone.setText(SpannableStringBuilder(Constants.user?.phone ?: ""))
        // Phone, real name and Alipay fields lose focus once they hold a stored value, so it
        // cannot be typed over. Empty fields stay editable.
        if (tv_phone.text.toString() != "") {
            tv_phone.isFocusable = false
        }
        tv_real_name.setText(SpannableStringBuilder(Constants.user?.realname ?: ""))
        tv_ali_no.setText(SpannableStringBuilder(Constants.user?.alipayId ?: ""))
        if (tv_real_name.text.toString() != "") {
            tv_real_name.isFocusable = false
        }
        if (tv_ali_no.text.toString() != "") {
            tv_ali_no.isFocusable = false
        }
    }
}
