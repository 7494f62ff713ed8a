/*
 * Edits, adds or removes a bank card. The fields are prefilled from intent extras. The title bar's
 * right text asks the presenter to unbind the card by bankId. The sure button checks the name and
 * number, then either binds a new card when there is no bankId or edits the existing one. The bank
 * name is picked in BankCardListActivity, which reports back through a static close listener that
 * updates the label and BankName. Presenter replies arrive in handleMessage: what 0, 1 and 3 clear
 * a card_type of "0", post deposit_update, show a toast and leave through closeKeyboard or finish.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CommonUtil;
import com.bf.shanmi.app.utils.SPUtils;
import com.bf.shanmi.mvp.presenter.DeleteBankPresenter;
import com.next.easytitlebar.view.EasyTitleBar;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

public class DeleteBankActivity extends BaseActivity<DeleteBankPresenter> implements IView {

	EasyTitleBar titleBar;
	TextView tvName;
	ImageView iv;
	ConstraintLayout clName;
	TextView cancel;
	TextView sure;
	EditText etName;
	EditText etNumber;
	/**
	 * Values from the launching intent; bankName is only the initial label, and a newly picked
	 * name goes to BankName instead.
	 */
	private String bankId, bankName, cardholderName, bankNum, deposit_type;
	// Bank name picked from BankCardListActivity
	private String BankName;

	@Override
	public int initView(Bundle savedInstanceState) {
		ShanCommonUtil.setStatusBarMode(this, 1);
		return R.layout.activity_delete_bank;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		bankId = getIntent().getStringExtra("bankId");
		bankName = getIntent().getStringExtra("bankName");
		cardholderName = getIntent().getStringExtra("cardholderName");
		bankNum = getIntent().getStringExtra("bankNum");
		deposit_type = getIntent().getStringExtra("deposit_type");
		tvName.setText(bankName);
		etName.setText(cardholderName);
		etNumber.setText(bankNum);
		titleBar.addRightText("删除", new EasyTitleBar.MenuBuilder.OnMenuClickListener() {
			@Override
			public void OnMenuEvent() {
				mPresenter.unbindBankCard(Message.obtain(DeleteBankActivity.this, "msg"), bankId);
			}
		});

		// The listener is held statically by BankCardListActivity, so a pick made there updates
		// this screen's label and BankName through onClose.
		BankCardListActivity.setOnCloseListeners(new BankCardListActivity.onCloseListeners() {
			@Override
			public void onClose(String bankName) {
				tvName.setText(bankName);
				BankName = bankName;
			}
		});
		titleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeKeyboard();
			}
		});
		CommonUtil.setEditTextJustHZ(etName);
	}


	@Override
	public DeleteBankPresenter obtainPresenter() {
		return new DeleteBankPresenter(ArtUtils.obtainAppComponentFromContext(this));
	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void showLoading() {

	}

	@Override
	public void showMessage(String message) {
		Preconditions.checkNotNull(message);
		ArtUtils.snackbarText(message);
	}

	@Override
	public void handleMessage(Message message) {
		Preconditions.checkNotNull(message);
		switch (message.what) {
			case 0:
				// A card_type of "0" is consumed once: it is reset to empty, and a deposit_update
				// event is posted for subscribers of that tag.
				if (TextUtils.equals(SPUtils.getString("card_type", ""), "0")) {
					SPUtils.putString("card_type", "");
					EventBus.getDefault().post("", "deposit_update");
				}
				// deposit_type "2" opens WithdrawActivity instead of finishing directly;
				// closeKeyboard below still finishes this screen in both branches.
				if (TextUtils.equals(deposit_type, "2"))
					startActivity(new Intent(this, WithdrawActivity.class));
				else
					finish();
				closeKeyboard();
				ShanToastUtil.TextToast(this, "保存成功");
				break;
			case 1:
				if (TextUtils.equals(SPUtils.getString("card_type", ""), "0")) {
					SPUtils.putString("card_type", "");
					EventBus.getDefault().post("", "deposit_update");
				}
				if (TextUtils.equals(deposit_type, "2"))
					startActivity(new Intent(this, WithdrawActivity.class));
				else
					finish();
				closeKeyboard();
				ShanToastUtil.TextToast(this, "修改成功");
				break;
			case 3:
				if (TextUtils.equals(SPUtils.getString("card_type", ""), "0")) {
					SPUtils.putString("card_type", "");
					EventBus.getDefault().post("", "deposit_update");
				}
				closeKeyboard();
				ShanToastUtil.TextToast(this, "删除成功");
				finish();
				break;
		}
	}

	/**
	 * Dispatches clicks by view id for the name row, cancel and sure.
	 */
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.cl_name:
				startActivity(new Intent(this, BankCardListActivity.class));
				break;
			case R.id.cancel:
				closeKeyboard();
				break;
			case R.id.sure:
				if (etName.getText().toString().isEmpty()) {
					ShanToastUtil.TextToast(this, "请输入姓名");
				} else if (etNumber.getText().toString().length() < 8) {
					ShanToastUtil.TextToast(this, "银行卡账号格式错误");
				} else if (etNumber.getText().toString().length() > 30) {
					ShanToastUtil.TextToast(this, "银行卡账号格式错误");
				} else {
					// With no bankId the card is new and is bound with BankName, which stays null
					// unless a bank was picked. Otherwise the existing card is edited, using the
					// picked name if there is one, else the name from the intent.
					if (TextUtils.isEmpty(bankId)) {
						mPresenter.BindingBankCards(Message.obtain(this, "msg"), BankName, etName.getText().toString(), etNumber.getText().toString());
					} else {
						mPresenter.editBankInfo(Message.obtain(this, "msg"), BankName != null ? BankName : bankName, etName.getText().toString(), etNumber.getText().toString(), bankId);
					}
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		closeKeyboard();
	}

	// Finishes the screen, notifies listeners and hides the soft keyboard
	private void closeKeyboard() {
		finish();
		EventBus.getDefault().post("", "deposit_update");
		// peekDecorView returns null when the window has no decor yet, so the keyboard is only
		// hidden when a view exists to take the token from.
		View localView = getWindow().peekDecorView();
		if (null != localView) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
		}
	}
}
