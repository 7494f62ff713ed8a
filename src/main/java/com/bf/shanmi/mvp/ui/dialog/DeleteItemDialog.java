/*
 * A full-screen delete-confirmation dialog that also acts as the MVP view for
 * DeleteItemDialogPresenter. Callers pass an item ID and a tag naming the source screen through
 * setData; a tap on delete posts "updata_count_home" and calls the presenter method chosen by the
 * tag, with a Message that targets this dialog. The presenter answers through handleMessage, whose
 * what code chooses the EventBus tag to post before the dialog closes. dismiss also destroys the
 * presenter, and getPresenter creates a new one lazily on the next request.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.FilletUtils;
import com.bf.shanmi.mvp.presenter.DeleteItemDialogPresenter;
import com.gyf.barlibrary.ImmersionBar;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;

public class DeleteItemDialog extends Dialog implements IView {
    private Activity mActivity;
    private RelativeLayout cl_view;
    private TextView tv_delete;
    private String itemId;
    private String tag;


    /**
     * Stays null until the first delete request and is set back to null by dismiss.
     */
    private DeleteItemDialogPresenter mPresenter;

    public DeleteItemDialog(Activity activity) {
        super(activity, R.style.EasyInputDialog);
        mActivity = activity;
        ImmersionBar.with(activity, this).fullScreen(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_item);
        initView();
    }

    /**
     * Must be called before the delete tap; with a null, empty or unrecognised tag the tap sends
     * no request.
     */
    public void setData(String id, String Tag) {
        itemId = id;
        tag = Tag;
    }

    private void initView() {
        cl_view = findViewById(R.id.cl_view);
        tv_delete = findViewById(R.id.tv_delete);
        GradientDrawable drawablel = FilletUtils.display(mActivity, Color.parseColor("#FFFFFF"), 5.0f);
        tv_delete.setBackground(drawablel);

        cl_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posted before the request is made and regardless of whether the deletion later
                // succeeds.
                EventBus.getDefault().post("", "updata_count_home");
                deleteTypeFromWhere();
            }
        });
    }


    /**
     * Lazy creation lets the dialog be reused after dismiss has destroyed and cleared the previous
     * presenter.
     */
    private DeleteItemDialogPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new DeleteItemDialogPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
        }
        return mPresenter;
    }

    private void deleteTypeFromWhere() {
        // The emptiness check is needed because switching on a null String throws
        // NullPointerException.
        if (!TextUtils.isEmpty(tag)) {
            switch (tag) {
                case "GiftChatListActivity":
                    // Each branch passes a Message addressed to this dialog, so the reply comes
                    // back through handleMessage; the what code each request produces is set by
                    // the presenter.
                    getPresenter().delChatListItem(Message.obtain(this, "msg"), itemId);
                    break;
                case "TransactionDetailActivity":  //交易记录
                    getPresenter().delTransactionDetailItem(Message.obtain(this, "msg"), itemId);
                    break;
                case "SystemInformatianActivity":  //通知
                    getPresenter().delSystemInformatianItem(Message.obtain(this, "msg"), itemId);
                    break;
                case "MessageLikeFragment":   //点赞
                    getPresenter().delMessageLikeItem(Message.obtain(this, "msg"), itemId);
                    break;
                case "MessageCommentFragment":  //评论
                    getPresenter().delMessageCommentItem(Message.obtain(this, "msg"), itemId);
                    break;
                case "CouponPackageHistoryActivity":  //优惠卷
                    getPresenter().deleteCouponHistory(Message.obtain(this, "msg"), itemId);
                    break;
            }
        }
    }

    @Override
    public void showLoading() {
        // The loading indicator is tied to the host Activity rather than to this dialog.
        LoadingDialogUtil.show(mActivity);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Codes 0 to 4 post an empty string under a tag per item kind; code 5 posts itemId so the
        // receiver knows which coupon entry to drop; any other code leaves the dialog open.
        switch (message.what) {
            case 0:
                EventBus.getDefault().post("", "delete_chat_item");
                dismiss();
                break;
            case 1:
                EventBus.getDefault().post("", "delete_system_item");
                dismiss();
                break;
            case 2:
                EventBus.getDefault().post("", "delete_praise_item");
                dismiss();
                break;
            case 3:
                EventBus.getDefault().post("", "delete_comment_item");
                dismiss();
                break;
            case 4:
                EventBus.getDefault().post("", "delete_transaction_item");
                dismiss();
                break;
            case 5:
                EventBus.getDefault().post(itemId, "delete_conpon_item");
                dismiss();
                break;
        }

    }

    @Override
    public void dismiss() {
        // The dialog is closed first and the presenter then released, so a late reply cannot reach
        // a destroyed presenter through this field.
        super.dismiss();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            this.mPresenter = null;
        }
    }
}
