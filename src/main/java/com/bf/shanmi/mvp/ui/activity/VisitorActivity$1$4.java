package com.bf.shanmi.mvp.ui.activity;

import android.view.View;

import com.bf.shanmi.mvp.model.entity.VisitorBean;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * "More" button of a row. It opens the blacklist/delete menu.
 */
class VisitorActivity$1$4 implements View.OnClickListener {
   final BaseViewHolder helper;
   final VisitorBean item;
   final VisitorActivity.VisitorAdapter adapter;

   VisitorActivity$1$4(VisitorActivity.VisitorAdapter adapter, VisitorBean item, BaseViewHolder helper) {
      this.adapter = adapter;
      this.item = item;
      this.helper = helper;
   }

   public void onClick(View v) {
      // The position is read at click time, not at bind time, so it stays correct after earlier
      // rows are removed.
      this.adapter.activity.showBottomDialog(this.item, this.helper.getAdapterPosition());
   }
}
