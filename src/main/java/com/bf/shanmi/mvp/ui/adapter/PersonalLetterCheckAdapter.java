/*
 * Binds each row of a list to a person's avatar and ring image. The row uses the
 * item_personal_letter_check layout, and both images are loaded into the same MiRingLayout view.
 * Null items leave the row as it is.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.view.MiRingLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonalLetterCheckAdapter extends BaseQuickAdapter<PersonPageBean, BaseViewHolder> {

    private Context context;


    /**
     * The data list goes straight to the base adapter, which owns it and draws one row per entry.
     */
    public PersonalLetterCheckAdapter(Context context, List<PersonPageBean> data) {
        super(R.layout.item_personal_letter_check, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonPageBean item) {
        // A null entry is skipped, so its recycled row keeps whatever images it showed before.
        if (item!=null){
            ((MiRingLayout) helper.getView(R.id.item_head_iv)).setHttpImage(item.getAvatar());//设置头像
            ((MiRingLayout) helper.getView(R.id.item_head_iv)).setHttpRing(item.getAuthIconUrl());//设置环形
        }
    }

}
