package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.view.View;

import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.armscomponent.commonsdk.utils.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Whole-row click. It opens the visitor's MyWorldActivity page.
 */
class VisitorActivity$2 implements BaseQuickAdapter.OnItemClickListener {
   private static JoinPoint.StaticPart ON_ITEM_CLICK_STATIC_PART;
   final VisitorActivity activity;

   static {
      createOnItemClickStaticPart();
   }

   VisitorActivity$2(VisitorActivity activity) {
      this.activity = activity;
   }

   private static void createOnItemClickStaticPart() {
      Factory factory = new Factory("VisitorActivity.java", VisitorActivity$2.class);
      ON_ITEM_CLICK_STATIC_PART = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.bf.shanmi.mvp.ui.activity.VisitorActivity$2", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 302);
   }

   static final void onItemClickBody(VisitorActivity$2 listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
      if (CheckUtils.isFastClick()) {
         Intent intent = new Intent();
         intent.putExtra("linkId", listener.activity.baseQuickAdapter.getItem(position).getUserId());
         intent.putExtra("type", 0);
         intent.setClass(listener.activity, MyWorldActivity.class);
         intent.putExtra("MyWorldCacheBean", VideoUtil.toCacheBean(listener.activity.baseQuickAdapter.getItem(position)));
         listener.activity.startActivity(intent);
      }
   }

   @SingleClick
   public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      // Any throwable raised by the aspect or the body is rethrown unchanged.
      try {
         JoinPoint joinPoint = Factory.makeJP(ON_ITEM_CLICK_STATIC_PART, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
         SingleClickAspect aspect = SingleClickAspect.aspectOf();
         Object[] state = new Object[]{this, adapter, view, Conversions.intObject(position), joinPoint};
         aspect.aroundJoinPoint((new VisitorActivity$2$AjcClosure1(state)).linkClosureAndJoinPoint(69648));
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
