/*
 * Plays a centered reward popup that shows "+num" and runs an animation on a block. It starts a
 * second animation on an icon 1500 ms later and closes itself 1500 ms after that second animation
 * ends. The constructor wires this sequence into DialogView.convert. show(String) repeats the
 * sequence with a new number after clearing mHandler, while plain show() only calls
 * dialogView.show(). Every delay goes through the one mHandler, so clearing it cancels both the
 * delayed icon animation and the delayed dismiss of an earlier run.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.DialogView;

public class QuestionCorrectDialog {

    private Context mContext;

    private DialogView dialogView;
    private RelativeLayout layoutSun;
    private TextView tvSunNum;
    private ImageView ivSunTag;
    /**
     * Created with no looper argument, so posted runnables run on the looper of the thread that
     * built this object.
     */
    private Handler mHandler;

    public QuestionCorrectDialog(Context context, final String num){
        mContext = context;
        mHandler = new Handler();
        dialogView = new DialogView(context,R.layout.new_activity_topic_dialog_plan, Gravity.CENTER) {
            @Override
            public void convert(View v) {
                layoutSun = v.findViewById(R.id.layoutSun);
                tvSunNum = v.findViewById(R.id.tvSunNum);
                ivSunTag = v.findViewById(R.id.ivSunTag);

                // num is captured from the constructor, so convert always shows the constructor's
                // number; show(String) overwrites the text afterwards.
                tvSunNum.setText("+"+num);

                Animation anim_sunnum = AnimationUtils.loadAnimation(QuestionCorrectDialog.this.mContext, R.anim.new_anim_dynamic_sunnum);
                anim_sunnum.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                layoutSun.startAnimation(anim_sunnum);


                // Timeline example: counting from 0 ms, the icon animation starts at 1500 ms, and
                // if it lasts d ms, the dismiss runs at 1500 + d + 1500 ms.
                mHandler.postDelayed(new Runnable(){

                    @Override
                    public void run() {
                        Animation anim_sun = AnimationUtils.loadAnimation(QuestionCorrectDialog.this.mContext, R.anim.new_anim_dynamic_sun);
                        anim_sun.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Posted runnables are removed only when show(String) starts a
                                // new run, so after dismiss() a pending dismiss still fires.
                                mHandler.postDelayed(new Runnable(){
                                    @Override
                                    public void run() {
                                        dialogView.dismiss();
                                    }
                                }, 1500);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        ivSunTag.startAnimation(anim_sun);
                    }
                }, 1500);

            }
        };
        dialogView.setWProportion(1, 1);
        dialogView.setHProportion(1.7, 1);
    }

    public void show(){
        dialogView.show();
    }

    public void show(String num){
        // Passing null removes every callback and message on this handler, so a dismiss left over
        // from an earlier run cannot close the popup this call shows.
        mHandler.removeCallbacksAndMessages(null);
        dialogView.show();
        // tvSunNum, layoutSun and ivSunTag are assigned only in convert, so they are null until
        // DialogView has run that callback.
        tvSunNum.setText("+"+num);

        Animation anim_sunnum = AnimationUtils.loadAnimation(mContext, R.anim.new_anim_dynamic_sunnum);
        anim_sunnum.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layoutSun.startAnimation(anim_sunnum);


        // Uses the same two 1500 ms delays as the constructor's sequence, so both paths close the
        // popup about 3000 ms plus the icon animation's length after they start.
        mHandler.postDelayed(new Runnable(){

            @Override
            public void run() {
                Animation anim_sun = AnimationUtils.loadAnimation(mContext, R.anim.new_anim_dynamic_sun);
                anim_sun.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mHandler.postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                dialogView.dismiss();
                            }
                        }, 1500);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                ivSunTag.startAnimation(anim_sun);
            }
        }, 1500);
    }

    public void dismiss(){
        // The isShowing check makes a repeated call do nothing.
        if(dialogView.isShowing()){
            dialogView.dismiss();
        }
    }

}
