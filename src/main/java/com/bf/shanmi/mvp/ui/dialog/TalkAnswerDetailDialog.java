/*
 * Dialog that shows a poll question with each answer's respondent count as a horizontal bar;
 * correct answers (correct equal to "1") use one bar style and all others another. initView sums
 * every answer's count into max, which becomes the bars' scale, so each bar shows its answer's
 * share of all responses. Answers whose share is too small to stay visible are drawn at a fixed
 * minimum width instead. A "see" link appears only when someone has answered; it closes this
 * dialog and opens TalkUserDetailDialog for the talk's id.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.TalkAnswerDetailBean;
import com.bf.shanmi.mvp.model.entity.TalkListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;

import java.text.DecimalFormat;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;

public class TalkAnswerDetailDialog extends Dialog implements View.OnClickListener{

    private LinearLayout llRootView;
    private TextView tv_question;
    private RecyclerView recyclerView;
    private ImageView iv_close;
    private LinearLayout rl_see;
    private BaseQuickAdapter<TalkAnswerDetailBean.AnswerVOListBean, BaseViewHolder> mAdapter;
    private TalkListBean talkListBean = new TalkListBean();
    TalkAnswerDetailBean mData;
    private Activity activity;
    /**
     * Total of the answer counts across all options; it is computed in initView before the adapter
     * is created, and every row reads it as its bar scale.
     */
    int max = 0;
    private Context context;

    /**
     * activity drives the immersive bar setup; context builds the list layout manager and the
     * follow-up dialog.
     */
    public TalkAnswerDetailDialog(Context context,Activity activity, TalkAnswerDetailBean mData,TalkListBean talkListBean) {
        super(context, R.style.EasyInputDialog);
        this.context = context;
        this.mData = mData;
        this.activity=activity;
        this.talkListBean = talkListBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_answer_detail_dialog);
        initView();
        // Runs after initView so that llRootView is already found when it is pushed below the
        // status bar.
        ImmersionBar.with(activity,this)
                .titleBarMarginTop(llRootView)
                .init();
    }

    private void initView() {
        llRootView=findViewById(R.id.ll_root);
        tv_question = findViewById(R.id.tv_question);
        recyclerView = findViewById(R.id.rcv_answer);
        iv_close = findViewById(R.id.iv_close);
        rl_see = findViewById(R.id.rl_see);
        iv_close.setOnClickListener(this);
        tv_question.setText("问题："+mData.getSubject()) ;
        for(TalkAnswerDetailBean.AnswerVOListBean it:mData.getAnswerVOList()){
            max+=it.getAnswerNum();
        }
        DecimalFormat    df   = new DecimalFormat("0.0000");
        // how many minimum-width bars fit into the available bar width
        int ints =(ShanCommonUtil. getScreenWidth()-ShanCommonUtil.dip2px( 148))/ShanCommonUtil.dip2px(24);
        // With no answers at all the link stays hidden but keeps its space, because it uses
        // INVISIBLE rather than GONE.
        if (max>0){
            rl_see.setVisibility(View.VISIBLE);
        }else {
            rl_see.setVisibility(View.INVISIBLE);
        }
        rl_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then shows respondent details for the talk id given at
                // construction.
                dismiss();
                new TalkUserDetailDialog(context, talkListBean.getId()).show();
            }
        });
        mAdapter=new BaseQuickAdapter<TalkAnswerDetailBean.AnswerVOListBean, BaseViewHolder>(R.layout.item_talk_answer_detail,mData.getAnswerVOList()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, TalkAnswerDetailBean.AnswerVOListBean it) {
                TextView tvTitle =baseViewHolder.getView(R.id.tv_title);
                ProgressBar progress_true_bar=baseViewHolder.getView(R.id.progress_true_bar);
                ProgressBar progress_false_bar=baseViewHolder.getView(R.id.progress_false_bar);
                TextView tvNum =baseViewHolder.getView(R.id.tv_num);
                // Both bars share the total as their maximum, so by default progress is the
                // answer's raw count.
                progress_true_bar.setMax(max);
                progress_false_bar.setMax(max);
                if ("1".equals(it.getCorrect())){
                    //这个是正确答案
                    progress_true_bar.setVisibility(View.VISIBLE);
                    progress_false_bar.setVisibility(View.GONE);
                    if (it.getAnswerNum()>0) {
                        // A share too small for a minimum-width bar, where the integer quotient of
                        // total by count exceeds ints, is redrawn as one minimum width out of the
                        // available pixel width. For example, with 636 px available and a 72 px
                        // minimum, ints is 8; a total of 100 and a count of 10 give 10 > 8, so max
                        // becomes 636 and progress 72. A count of 20 gives 5, so the bar shows 20
                        // of 100. A zero count skips the division and gives an empty bar.
                        if (max/it.getAnswerNum()>ints){
                            progress_true_bar.setMax(ShanCommonUtil.getScreenWidth()-ShanCommonUtil.dip2px( 148));
                            progress_true_bar.setProgress(ShanCommonUtil.dip2px(24));
                        }else {
                            progress_true_bar.setProgress(it.getAnswerNum());
                        }
                    }else {
                        progress_true_bar.setProgress(it.getAnswerNum());
                    }
                }else {
                    progress_true_bar.setVisibility(View.GONE);
                    progress_false_bar.setVisibility(View.VISIBLE);
                    if (it.getAnswerNum()>0) {
                        if (max/it.getAnswerNum()>ints){
                            progress_false_bar.setMax(ShanCommonUtil.getScreenWidth()-ShanCommonUtil.dip2px( 148));
                            progress_false_bar.setProgress(ShanCommonUtil.dip2px(24));
                        }else {
                            progress_false_bar.setProgress(it.getAnswerNum());
                        }
                    }else {
                        progress_false_bar.setProgress(it.getAnswerNum());
                    }
                }
                // Labels each row by its position: 65 plus the adapter position is an ASCII code,
                // so row 0 reads "A …" and row 1 reads "B …".
                tvTitle.setText(new StringBuffer().append((char)Integer.parseInt("" + (baseViewHolder.getAdapterPosition() + 65))).toString()+" "+it.getAnswer());
                tvNum.setText(it.getAnswerNum()+"人");
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Only the close icon is registered with this handler, and it dismisses the dialog.
        switch (view.getId()){
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
