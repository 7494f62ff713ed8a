package com.bf.shanmi.mvp.ui.activity;

import android.view.View;

import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.RongCallKitUtils;
import com.bf.shanmi.mvp.model.entity.VisitorBean;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.armscomponent.commonsdk.utils.SingleClickAspect;
import me.jessyan.art.utils.ArtUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Call button of a visitor row. It opens a chat with that user.
 */
class VisitorActivity$1$2 implements View.OnClickListener {
   private static JoinPoint.StaticPart ON_CLICK_STATIC_PART;
   final VisitorBean item;
   final VisitorActivity.VisitorAdapter adapter;

   static {
      createOnClickStaticPart();
   }

   VisitorActivity$1$2(VisitorActivity.VisitorAdapter adapter, VisitorBean item) {
      this.adapter = adapter;
      this.item = item;
   }

   private static void createOnClickStaticPart() {
      Factory factory = new Factory("VisitorActivity.java", VisitorActivity$1$2.class);
      ON_CLICK_STATIC_PART = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bf.shanmi.mvp.ui.activity.VisitorActivity$1$2", "android.view.View", "view", "", "void"), 237);
   }

   static final void onClickBody(VisitorActivity$1$2 listener, View view, JoinPoint joinPoint) {
      if (CheckUtils.isFastClick()) {
         if (!ShanCommonUtil.checkSelf(listener.item.getUserId())) {
            RongCallKitUtils.toChatActivity(listener.adapter.mContext, listener.item.getUserId(), listener.item.getNickName(), listener.item.getAvatar());
         } else {
            ArtUtils.snackbarText("不能对自己提问！");
         }

      }
   }

   @SingleClick
   public void onClick(View view) {
      // Any throwable raised by the aspect or the body is rethrown unchanged.
      try {
         JoinPoint joinPoint = Factory.makeJP(ON_CLICK_STATIC_PART, this, this, view);
         SingleClickAspect aspect = SingleClickAspect.aspectOf();
         Object[] state = new Object[]{this, view, joinPoint};
         aspect.aroundJoinPoint((new VisitorActivity$1$2$AjcClosure1(state)).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }
   }

   /**
    * T is inferred as an unchecked type at the call site, so checked throwables pass through
    * without wrapping.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
      throw (T) throwable;
   }
}
