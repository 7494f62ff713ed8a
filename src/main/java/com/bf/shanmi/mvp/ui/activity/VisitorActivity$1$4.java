package com.bf.shanmi.mvp.ui.activity;

import android.view.View;

import com.bf.shanmi.mvp.model.entity.VisitorBean;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * "More" button of a row. It opens the blacklist/delete menu.
 */
class VisitorActivity$1$4 implements View.OnClickListener {
   final BaseViewHolder val$helper;
   final VisitorBean val$item;
   final VisitorActivity$1 this$0;

   VisitorActivity$1$4(VisitorActivity$1 adapter, VisitorBean item, BaseViewHolder helper) {
      this.this$0 = adapter;
      this.val$item = item;
      this.val$helper = helper;
   }

   public void onClick(View v) {
      // The position is read at click time, not at bind time, so it stays correct after earlier
      // rows are removed.
      this.this$0.this$0.showBottomDialog(this.val$item, this.val$helper.getAdapterPosition());
   }
}
