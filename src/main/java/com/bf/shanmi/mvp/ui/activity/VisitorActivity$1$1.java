package com.bf.shanmi.mvp.ui.activity;

import android.view.View;

import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.mvp.model.entity.VisitorBean;

import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.armscomponent.commonsdk.utils.SingleClickAspect;
import me.jessyan.art.mvp.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Follow button of one visitor row. The click goes through SingleClickAspect before the body runs.
 */
class VisitorActivity$1$1 implements View.OnClickListener {
   private static JoinPoint.StaticPart ON_CLICK_STATIC_PART;
   final VisitorBean item;
   final VisitorActivity.VisitorAdapter adapter;

   static {
      createOnClickStaticPart();
   }

   VisitorActivity$1$1(VisitorActivity.VisitorAdapter adapter, VisitorBean item) {
      this.adapter = adapter;
      this.item = item;
   }

   private static void createOnClickStaticPart() {
      Factory factory = new Factory("VisitorActivity.java", VisitorActivity$1$1.class);
      // The static join point part is built once per class, so each click only builds the dynamic
      // join point.
      ON_CLICK_STATIC_PART = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bf.shanmi.mvp.ui.activity.VisitorActivity$1$1", "android.view.View", "view", "", "void"), 226);
   }

   /**
    * Sends a follow request for this row's user. The current follow type is passed through
    * VideoUtil.toFollow, and the result comes back as message code 2.
    */
   static final void onClickBody(VisitorActivity$1$1 listener, View view, JoinPoint joinPoint) {
      listener.adapter.activity.mPresenter.attention(Message.obtain(listener.adapter.activity, "msg"), listener.item.getUserId(), listener.item.getAvatar(), listener.item.getSmNum(), listener.item.getNickName(), "", VideoUtil.toFollow(listener.item.getFollowType()));
   }

   @SingleClick
   public void onClick(View view) {
      // Any throwable raised by the aspect or the body is rethrown unchanged.
      try {
         JoinPoint joinPoint = Factory.makeJP(ON_CLICK_STATIC_PART, this, this, view);
         SingleClickAspect aspect = SingleClickAspect.aspectOf();
         Object[] state = new Object[]{this, view, joinPoint};
         aspect.aroundJoinPoint((new VisitorActivity$1$1$AjcClosure1(state)).linkClosureAndJoinPoint(69648));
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
