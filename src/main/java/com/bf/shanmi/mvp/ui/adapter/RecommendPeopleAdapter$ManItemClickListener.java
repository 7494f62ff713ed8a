/*
 * Opens MyWorldActivity for the user of a tapped man row. onClick sends the click through
 * SingleClickAspect's around advice via a ManItemClickClosure, and performClick runs only if the
 * advice proceeds. performClick then checks CheckUtils.isFastClick and
 * FastClickUtil.isFastClickActivity before building an Intent that carries the row's user id, a
 * type of 0 and a cache bean made by VideoUtil.toCacheBean.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.aliyun.svideo.common.utils.FastClickUtil;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;

import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.armscomponent.commonsdk.utils.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Row tap on man rows. Unlike RecommendPeopleAdapter$WomanItemClickListener, it has a second
 * guard before opening MyWorldActivity.
 */
class RecommendPeopleAdapter$ManItemClickListener
  implements View.OnClickListener
{
  private static JoinPoint.StaticPart  joinPoint;
  final          RecommendPeopleAdapter adapter;
  final SearchPeopleBean item;
  
  static
  {
    initJoinPoints();
  }
  
  RecommendPeopleAdapter$ManItemClickListener(RecommendPeopleAdapter adapter, SearchPeopleBean item)
  {
    this.adapter = adapter;
    this.item = item;
  }
  
  private static void initJoinPoints()
  {
    Factory factory = new Factory("RecommendPeopleAdapter.java", RecommendPeopleAdapter$ManItemClickListener.class);
    joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bf.shanmi.mvp.ui.adapter.RecommendPeopleAdapter$ManItemClickListener", "android.view.View", "view", "", "void"), 330);
  }
  
  static final void performClick(RecommendPeopleAdapter$ManItemClickListener listener, View view, JoinPoint point)
  {
    // The sense is inverted: the tap goes on only when isFastClick returns true.
    if (!CheckUtils.isFastClick()) {
      return;
    }
    // Keyed by the simple class name of MyWorldActivity; a true result drops the tap.
    if (FastClickUtil.isFastClickActivity(MyWorldActivity.class.getSimpleName())) {
      return;
    }
    Intent intent = new Intent();
    intent.putExtra("linkId", listener.item.getUserId());
    intent.putExtra("type", 0);
    // The cache bean is built from the bound row, so the opened screen receives this row's data
    // alongside linkId.
    intent.putExtra("MyWorldCacheBean", VideoUtil.toCacheBean(listener.item));
    intent.setClass(listener.adapter.mContext, MyWorldActivity.class);
    // Started from mContext, which onCreateViewHolder fills from the parent view when it is null.
    listener.adapter.mContext.startActivity(intent);
  }
  
  @Override
  @SingleClick
  public void onClick(View view)
  {
    try
    {
      // Each click gets its own join point over this listener and the view.
      JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
      SingleClickAspect aspect = SingleClickAspect.aspectOf();
      Object[] args = new Object[3];
      args[0] = this;
      args[1] = view;
      args[2] = point;
      ProceedingJoinPoint proceeding = new RecommendPeopleAdapter$ManItemClickClosure(args).linkClosureAndJoinPoint(69648);
      aspect.aroundJoinPoint(proceeding);
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  // Rethrows any throwable unchecked, as the aspect call may throw Throwable
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
