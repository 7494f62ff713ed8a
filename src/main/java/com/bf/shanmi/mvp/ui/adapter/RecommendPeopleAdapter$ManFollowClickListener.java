/*
 * Handles a tap on a man row's follow icon by asking the adapter's presenter to change the follow
 * state of the row's user. The click first goes through SingleClickAspect: onClick stores this
 * listener, the view and a new join point in a ManFollowClickClosure, and performClick runs only
 * when the around advice proceeds on the linked join point. The adapter's getPresenter creates the
 * presenter lazily on first use.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.view.View;

import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;

import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.armscomponent.commonsdk.utils.SingleClickAspect;
import me.jessyan.art.mvp.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Follow button on man rows, identical to RecommendPeopleAdapter$WomanFollowClickListener.
 */
class RecommendPeopleAdapter$ManFollowClickListener
  implements View.OnClickListener
{
  private static JoinPoint.StaticPart  joinPoint;
  /**
   * Gives access to the presenter and serves as the message's IView target.
   */
  final          RecommendPeopleAdapter adapter;
  final SearchPeopleBean item;
  
  static
  {
    initJoinPoints();
  }
  
  RecommendPeopleAdapter$ManFollowClickListener(RecommendPeopleAdapter adapter, SearchPeopleBean item)
  {
    this.adapter = adapter;
    this.item = item;
  }
  
  private static void initJoinPoints()
  {
    Factory factory = new Factory("RecommendPeopleAdapter.java", RecommendPeopleAdapter$ManFollowClickListener.class);
    joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bf.shanmi.mvp.ui.adapter.RecommendPeopleAdapter$ManFollowClickListener", "android.view.View", "view", "", "void"), 322);
  }
  
  static final void performClick(RecommendPeopleAdapter$ManFollowClickListener listener, View view, JoinPoint point)
  {
    // The message names the adapter as its IView target; the adapter's handleMessage handles what
    // 2 by updating matching rows.
    Message message = Message.obtain(listener.adapter, "msg");
    // The last argument comes from the row's current attention status through VideoUtil.toFollow;
    // the empty string fills the sixth parameter.
    listener.adapter.getPresenter().attention(message, listener.item.getUserId(), listener.item.getAvatar(), listener.item.getSmNum(), listener.item.getNickName(), "", VideoUtil.toFollow(listener.item.getAttentionStatus()));
  }
  
  @Override
  @SingleClick
  public void onClick(View view)
  {
    try
    {
      // New join point per click, holding this listener and the tapped view.
      JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
      SingleClickAspect aspect = SingleClickAspect.aspectOf();
      Object[] args = new Object[3];
      args[0] = this;
      args[1] = view;
      args[2] = point;
      ProceedingJoinPoint proceeding = new RecommendPeopleAdapter$ManFollowClickClosure(args).linkClosureAndJoinPoint(69648);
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
