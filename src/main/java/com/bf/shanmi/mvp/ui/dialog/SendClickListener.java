/*
 * Handles the dialog's send button. onClick wraps the click in an AspectJ join point and closure
 * and passes it to SingleClickAspect's around advice; when the advice proceeds,
 * SendClickClosure.run calls handleClick. handleClick builds a highlighted confirmation message
 * from the dialog's package-private state. When the user confirms, it reports the choice through
 * the dialog's sendRedPackageListener.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.bf.shanmi.mvp.model.entity.HeatBean;

import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.armscomponent.commonsdk.utils.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

 class SendClickListener implements View.OnClickListener {

    @Override
     @SingleClick
    public void onClick(View v) {
         try {
             JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
             SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
             // The state order, listener then view then join point, must match the casts in
             // SendClickClosure.run.
             ProceedingJoinPoint pjp = new SendClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
             singleClickAspect.aroundJoinPoint(pjp);
         } catch (Throwable throwable) {
             // rethrow always throws; writing throw before the call tells Java that onClick ends
             // here.
             throw rethrow(throwable);
         }
     }

     // 将受检异常原样抛出
     @SuppressWarnings("unchecked")
     private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
         throw (T) throwable;
     }

     static final void handleClick(SendClickListener listener, View v, JoinPoint joinPoint) {
         if (listener.dialog.sendRedPackageListener != null) {
             StringBuilder message = new StringBuilder();
             StringBuilder sun = new StringBuilder();
             String sum = null;

             String dynamicTitle = listener.dialog.dynamicTitle;

             // Titles longer than 10 characters keep their first 10 and gain "...", so a
             // 12-character title becomes 13 characters.
             if (dynamicTitle.length() > 10) {
                 String s = dynamicTitle.substring(0, 10);
                 StringBuilder stringBuilder = new StringBuilder();
                 stringBuilder.append(s);
                 stringBuilder.append("...");
                 dynamicTitle = stringBuilder.toString();
             }
             if (!listener.dialog.isTicket) {
                 // Item mode takes the first selected item's dictCode, and sum stays null if no
                 // item is selected; in that case the dialog has disabled the send button.
                 for (HeatBean.SunListBean sunListBean : listener.dialog.heatBean.getSunList()) {
                     if (sunListBean.isSelect()) {
                         sum = sunListBean.getDictCode();
                         break;
                     }
                 }
                 sun.append(sum+"阳光");
             } else {
                 // Coupon mode uses only the first coupon, the same entry the confirm callback
                 // takes the ticket id from.
                 sum = listener.dialog.heatBean.getSunCouponVO().get(0).getSun() + "";
                 sun.append("红包券-"+sum+"阳光");
             }
             message.append("您确定花费" + sun + "为视频“" + dynamicTitle + "”进行曝光么？");

             SpannableString spannableMessage = new SpannableString(message.toString());
             // The prefix 您确定花费 is 5 characters long, so the span starts at 5 and covers only the
             // amount text. For example, "10阳光" is 4 characters, so indices 5 to 9 are colored.
             spannableMessage.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9F00")), 5, 5 + sun.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

             // Copied into a final local so the anonymous confirm listener can capture it.
             final String finalSum = sum;
             EasyCommonDialog.getInstance(listener.dialog.context)
                     .title("温馨提示")
                     .setMessage(spannableMessage)
                     .touchCancel(false)
                     .setPositiveButton("确认", new EasyCommonDialog.OnPositiveClickListener() {
                         @Override
                         public boolean onPositiveEvent(Dialog dialog, View view) {
                             // isTicket is read again when confirm is pressed, separately from the
                             // read that built the message.
                             if (listener.dialog.isTicket) {
                                 listener.dialog.sendRedPackageListener.sendRedPackageListener(listener.dialog.dynamicId, listener.dialog.isTicket, finalSum,
                                         listener.dialog.heatBean.getSunCouponVO().get(0).getId());
                             } else {
                                 listener.dialog.sendRedPackageListener.sendRedPackageListener(listener.dialog.dynamicId, listener.dialog.isTicket, finalSum,"");
                             }
                             return false;
                         }
                     })
                     .setNegativeButton("取消", new EasyCommonDialog.OnNegativeClickListener() {
                         @Override
                         public boolean onNegativeEvent(Dialog dialog, View view) {
                             return false;
                         }
                     })
                     .create()
                     .show();
         }
     }

     /**
      * Describes the execution of onClick; the static initializer fills it once, and it is reused
      * for every click's join point.
      */
     private static JoinPoint.StaticPart clickJoinPoint;

     static {
         initJoinPoints();
     }

     private static void initJoinPoints() {
         Factory factory = new Factory("DynamicRedPackageDialog.java", SendClickListener.class);
         clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bf.shanmi.mvp.ui.dialog.DynamicRedPackageDialog$4", "android.view.View", "v", "", "void"), 205);

     }

     /**
      * Gives handleClick access to the dialog's fields, which are package-private, so this class
      * must stay in the dialog's package.
      */
     final DynamicRedPackageDialog dialog;

     SendClickListener(DynamicRedPackageDialog dynamicRedPackageDialog) {
         this.dialog = dynamicRedPackageDialog;
     }

 }
