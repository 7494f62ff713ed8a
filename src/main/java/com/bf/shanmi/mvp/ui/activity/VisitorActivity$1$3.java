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
 * Message button of a visitor row. It does the same as the call button and opens a chat with that
 * user.
 */
class VisitorActivity$1$3 implements View.OnClickListener {
   private static JoinPoint.StaticPart ajc$tjp_0;
   final VisitorBean val$item;
   final VisitorActivity$1 this$0;

   static {
      ajc$preClinit();
   }

   VisitorActivity$1$3(VisitorActivity$1 adapter, VisitorBean item) {
      this.this$0 = adapter;
      this.val$item = item;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("VisitorActivity.java", VisitorActivity$1$3.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bf.shanmi.mvp.ui.activity.VisitorActivity$1$3", "android.view.View", "view", "", "void"), 252);
   }

   static final void onClick_aroundBody0(VisitorActivity$1$3 listener, View view, JoinPoint joinPoint) {
      if (CheckUtils.isFastClick()) {
         if (!ShanCommonUtil.checkSelf(listener.val$item.getUserId())) {
            RongCallKitUtils.toChatActivity(listener.this$0.mContext, listener.val$item.getUserId(), listener.val$item.getNickName(), listener.val$item.getAvatar());
         } else {
            ArtUtils.snackbarText("不能对自己提问！");
         }

      }
   }

   @SingleClick
   public void onClick(View view) {
      // Any throwable raised by the aspect or the body is rethrown unchanged.
      try {
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
         SingleClickAspect aspect = SingleClickAspect.aspectOf();
         Object[] state = new Object[]{this, view, joinPoint};
         aspect.aroundJoinPoint((new VisitorActivity$1$3$AjcClosure1(state)).linkClosureAndJoinPoint(69648));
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
