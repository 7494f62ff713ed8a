/*
 * Opens the bound user's MyWorldActivity when a woman row is tapped. onClick wraps this listener,
 * the view and a new join point in a WomanItemClickClosure and gives the linked
 * ProceedingJoinPoint to SingleClickAspect's around advice, so performClick runs only if the
 * advice proceeds. performClick applies one CheckUtils.isFastClick guard, then starts the activity
 * with the row's user id, a type of 0 and a cache bean from VideoUtil.toCacheBean.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Intent;
import android.view.View;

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
 * Opens the tapped user's MyWorldActivity from a woman row.
 * RecommendPeopleAdapter$ManItemClickListener is the man-row version.
 */
class RecommendPeopleAdapter$WomanItemClickListener
  implements View.OnClickListener
{
  /**
   * Shared join-point description, set by the static initializer before any onClick can use it.
   */
  private static JoinPoint.StaticPart  joinPoint;
  final          RecommendPeopleAdapter adapter;
  final SearchPeopleBean item;
  
  static
  {
    initJoinPoints();
  }
  
  RecommendPeopleAdapter$WomanItemClickListener(RecommendPeopleAdapter adapter, SearchPeopleBean item)
  {
    this.adapter = adapter;
    this.item = item;
  }
  
  private static void initJoinPoints()
  {
    Factory factory = new Factory("RecommendPeopleAdapter.java", RecommendPeopleAdapter$WomanItemClickListener.class);
    joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bf.shanmi.mvp.ui.adapter.RecommendPeopleAdapter$WomanItemClickListener", "android.view.View", "view", "", "void"), 192);
  }
  
  static final void performClick(RecommendPeopleAdapter$WomanItemClickListener listener, View view, JoinPoint point)
  {
    // Inverted sense: the tap continues only when isFastClick returns true; there is no
    // per-activity check here, unlike man rows.
    if (!CheckUtils.isFastClick()) {
      return;
    }
    Intent intent = new Intent();
    intent.putExtra("linkId", listener.item.getUserId());
    intent.putExtra("type", 0);
    // The cache bean is derived from the bound row, so the new screen gets this row's data
    // together with linkId.
    intent.putExtra("MyWorldCacheBean", VideoUtil.toCacheBean(listener.item));
    intent.setClass(listener.adapter.mContext, MyWorldActivity.class);
    // Launched from mContext, which onCreateViewHolder fills from the parent when it is null.
    listener.adapter.mContext.startActivity(intent);
  }
  
  @Override
  @SingleClick
  public void onClick(View view)
  {
    try
    {
      // Join point for this click, carrying this listener and the view.
      JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
      SingleClickAspect aspect = SingleClickAspect.aspectOf();
      Object[] args = new Object[3];
      args[0] = this;
      args[1] = view;
      args[2] = point;
      ProceedingJoinPoint proceeding = new RecommendPeopleAdapter$WomanItemClickClosure(args).linkClosureAndJoinPoint(69648);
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
