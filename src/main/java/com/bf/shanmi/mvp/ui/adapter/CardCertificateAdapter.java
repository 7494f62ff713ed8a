/*
 * Renders exposure-certificate rows with a sunshine amount, a name, a count and a collapsible rule
 * text. Tapping a row's rl_view flips the open flag stored on that item and redraws the whole
 * list. On redraw, the rule text, divider and arrow icon follow that flag.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.CardCertificateBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CardCertificateAdapter extends BaseQuickAdapter<CardCertificateBean.ListBean, BaseViewHolder> {


    private Context context;


    public CardCertificateAdapter(Context context, List<CardCertificateBean.ListBean> data) {
        super(R.layout.item_card_certificate, data);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CardCertificateBean.ListBean item) {
        if (item != null) {
            // Appends the unit to the raw value, so a sun of 10 shows as "10阳光", and the count is
            // shown the same way with "张".
            helper.setText(R.id.tv_card_sunshine, item.getSun() + "阳光");
            if (!TextUtils.isEmpty(item.getName())) {
                helper.setText(R.id.tv_card, item.getName());
            } else {
                // An empty or null name falls back to a fixed label.
                helper.setText(R.id.tv_card, "流量曝光券");
            }
            helper.setText(R.id.tv_card_num, item.getCouponNum() + "张");

            if (!TextUtils.isEmpty(item.getDescription())) {
                helper.setText(R.id.tv_rule, item.getDescription());
            } else {
                // Sets empty text explicitly so a recycled row does not keep a previous item's
                // description.
                helper.setText(R.id.tv_rule, "");
            }

            // Expansion state lives on the bean, not the view, so it survives scrolling and row
            // recycling.
            if (item.isOpen()) {
                helper.getView(R.id.tv_rule).setVisibility(View.VISIBLE);
                helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
                ImageView iv_arrow = helper.getView(R.id.iv_arrow);
                iv_arrow.setImageResource(R.mipmap.icoc_arrow_card_up);
            } else {
                helper.getView(R.id.view_line).setVisibility(View.GONE);
                helper.getView(R.id.tv_rule).setVisibility(View.GONE);
                ImageView iv_arrow = helper.getView(R.id.iv_arrow);
                iv_arrow.setImageResource(R.mipmap.ico_arrow_card_down);
            }

            helper.getView(R.id.rl_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.isOpen()) {
                        item.setOpen(false);
                    } else {
                        item.setOpen(true);
                    }
                    // Rebinds every row, which reruns convert and applies the new open flag to the
                    // visibility and arrow.
                    notifyDataSetChanged();
                }
            });

        }


    }

    public interface RuleOnClick {
        void ruleOnClick(int position);
    }

    /**
     * Callback stored by setRuleOnClick.
     */
    private RuleOnClick mRuleOnClick;

    public void setRuleOnClick(RuleOnClick ruleOnClick) {
        mRuleOnClick = ruleOnClick;
    }

}
