/*
 * Handles a tap on a man row's message button. onClick packs this listener, the view and a new
 * join point into a ManChatClickClosure and gives the linked ProceedingJoinPoint to
 * SingleClickAspect's around advice, which must proceed for performClick to run. performClick
 * opens the chat screen for the row's user through RongCallKitUtils, or shows a snackbar when
 * ShanCommonUtil.checkSelf reports the row's own user id.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.view.View;

import com.bf.shanmi.app.utils.RongCallKitUtils;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.armscomponent.commonsdk.utils.SingleClickAspect;
import me.jessyan.art.utils.ArtUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Message button on man rows, identical to RecommendPeopleAdapter$WomanChatClickListener.
 */
class RecommendPeopleAdapter$ManChatClickListener
  implements View.OnClickListener
{
  /**
   * Built once in the static initializer and shared by all instances; onClick needs it set before
   * its first call.
   */
  private static JoinPoint.StaticPart  joinPoint;
  final          RecommendPeopleAdapter adapter;
  final SearchPeopleBean item;
  
  static
  {
    initJoinPoints();
  }
  
  RecommendPeopleAdapter$ManChatClickListener(RecommendPeopleAdapter adapter, SearchPeopleBean item)
  {
    this.adapter = adapter;
    this.item = item;
  }
  
  private static void initJoinPoints()
  {
    Factory factory = new Factory("RecommendPeopleAdapter.java", RecommendPeopleAdapter$ManChatClickListener.class);
    joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bf.shanmi.mvp.ui.adapter.RecommendPeopleAdapter$ManChatClickListener", "android.view.View", "view", "", "void"), 359);
  }
  
  static final void performClick(RecommendPeopleAdapter$ManChatClickListener listener, View view, JoinPoint point)
  {
    if (!ShanCommonUtil.checkSelf(listener.item.getUserId()))
    {
      // Uses the adapter's mContext, not its activity as the call listener does, and passes the
      // bound row's id, nickname and avatar.
      RongCallKitUtils.toChatActivity(listener.adapter.mContext, listener.item.getUserId(), listener.item.getNickName(), listener.item.getAvatar());
      return;
    }
    ArtUtils.snackbarText("不能对自己提问！");
  }
  
  @Override
  @SingleClick
  public void onClick(View view)
  {
    try
    {
      // Join point per click, with this listener as both this and target and the view as its only
      // argument.
      JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
      SingleClickAspect aspect = SingleClickAspect.aspectOf();
      Object[] args = new Object[3];
      args[0] = this;
      args[1] = view;
      args[2] = point;
      ProceedingJoinPoint proceeding = new RecommendPeopleAdapter$ManChatClickClosure(args).linkClosureAndJoinPoint(69648);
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
