/*
 * Routes a tap on a woman row's call button through SingleClickAspect before acting on it. onClick
 * puts this listener, the view and a new join point into a WomanCallClickClosure and hands the
 * linked ProceedingJoinPoint to the around advice; performClick runs only if the advice proceeds.
 * performClick then starts an audio single call to the bound row's user from the adapter's
 * activity, or shows a snackbar refusing a call to oneself when ShanCommonUtil.checkSelf reports
 * that user id.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.view.View;

import com.bf.shanmi.app.utils.RongCallKitUtils;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;

import io.rong.callkit.RongCallKit;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.armscomponent.commonsdk.utils.SingleClickAspect;
import me.jessyan.art.utils.ArtUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Audio-call button on woman rows. RecommendPeopleAdapter$ManCallClickListener is identical for
 * man rows.
 */
class RecommendPeopleAdapter$WomanCallClickListener
  implements View.OnClickListener
{
  /**
   * Filled once by the static initializer and shared by all instances; onClick depends on it being
   * set first.
   */
  private static JoinPoint.StaticPart joinPoint;
  /**
   * Source of the activity the call is placed from.
   */
  final                RecommendPeopleAdapter adapter;
  /**
   * Bean bound when convert created this listener; every click acts on this same user.
   */
  final SearchPeopleBean item;
  
  static
  {
    initJoinPoints();
  }
  
  RecommendPeopleAdapter$WomanCallClickListener(RecommendPeopleAdapter adapter, SearchPeopleBean item)
  {
    this.adapter = adapter;
    this.item = item;
  }
  
  private static void initJoinPoints()
  {
    Factory factory = new Factory("RecommendPeopleAdapter.java", RecommendPeopleAdapter$WomanCallClickListener.class);
    joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bf.shanmi.mvp.ui.adapter.RecommendPeopleAdapter$WomanCallClickListener", "android.view.View", "view", "", "void"), 208);
  }
  
  static final void performClick(RecommendPeopleAdapter$WomanCallClickListener listener, View view, JoinPoint point)
  {
    if (!ShanCommonUtil.checkSelf(listener.item.getUserId()))
    {
      // The logged-in user's member value becomes text by concatenation with the empty string, and
      // the call type is fixed to audio.
      RongCallKitUtils.NewStartSingleCall(listener.adapter.activity, listener.item.getSmNum(), "" + LoginUserInfoUtil.getLoginUserInfoBean().getMember(), listener.item.getUserId(), listener.item.getNickName(), listener.item.getAvatar(), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
      return;
    }
    ArtUtils.snackbarText("不能对自己拨打电话！");
  }
  
  @Override
  @SingleClick
  public void onClick(View view)
  {
    try
    {
      // Fresh join point for each click, with this listener as this and target and the view as
      // argument.
      JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
      SingleClickAspect aspect = SingleClickAspect.aspectOf();
      Object[] args = new Object[3];
      args[0] = this;
      args[1] = view;
      args[2] = point;
      ProceedingJoinPoint proceeding = new RecommendPeopleAdapter$WomanCallClickClosure(args).linkClosureAndJoinPoint(69648);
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
