/*
 * Renders usage-record rows for exposure certificates. Each row shows a top spacer on the first
 * row only, an icon loaded with Glide, an HTML title that highlights the sunshine spent, and the
 * formatted use time. It also shows a video cover with 4dp rounded corners, or a fallback drawable
 * when the record has no video.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.app.utils.ViewUtil;
import com.bf.shanmi.mvp.model.entity.CardCertificateBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

public class CardCertificateRecordAdapter extends BaseQuickAdapter<CardCertificateBean.ListBean, BaseViewHolder> {
    

    private Context context;
    public CardCertificateRecordAdapter(Context context, List<CardCertificateBean.ListBean> data) {
        super(R.layout.item_card_certificate_record, data);

        this.context =context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CardCertificateBean.ListBean item) {
        if (item != null) {

            // Visibility is set in both branches because rows are recycled, so a reused first row
            // must hide the spacer again.
            if (helper.getAdapterPosition() == 0){
                helper.getView(R.id.view_h).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.view_h).setVisibility(View.GONE);
            }

            // The icon is skipped when no context was supplied.
            if (context != null){
                Glide.with(context).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_icon));
            }

            // Html.fromHtml turns the font tag into a colored span around the sunshine text; when
            // the name is empty it is simply left out of the sentence.
            if (!TextUtils.isEmpty(item.getName())){
                ((TextView)helper.getView(R.id.tv_title)).setText(Html.fromHtml("您消耗了一张"+item.getName()+" - <font color='#FFA900'>"+item.getSun()+"阳光</font>为视频曝光"));
            }else {
                ((TextView)helper.getView(R.id.tv_title)).setText(Html.fromHtml("您消耗了一张"+" - <font color='#FFA900'>"+item.getSun()+"阳光</font>为视频曝光"));
            }

            // CommenUtils.toDate converts the record's use time into the displayed text.
            helper.setText(R.id.tv_time,CommenUtils.toDate(item.getUseTime()));

            if (item.getVideoRecommendVO() != null){
                // dp2Px converts 4dp into pixels for the corner radius, and the cast drops any
                // fraction, so 10.5px becomes 10.
                ShanImageLoader.cornerWith(context,item.getVideoRecommendVO().getCover(),helper.itemView.findViewById(R.id.iv_video_pic),(int)ViewUtil.dp2Px(context,4));

            }else {
                // Without a recommended video, the local bg_zhuye drawable is drawn with the same
                // corner radius.
                ShanImageLoader.cornerWith(context, R.drawable.bg_zhuye, helper.itemView.findViewById(R.id.iv_video_pic), (int) ViewUtil.dp2Px(context,4));
            }

        }


    }

}
