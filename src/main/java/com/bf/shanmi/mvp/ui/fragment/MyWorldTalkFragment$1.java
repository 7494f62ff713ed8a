package com.bf.shanmi.mvp.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.activity.TopicDetailActivity;
import com.bf.shanmi.mvp.ui.activity.TopicDetailQuestionActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.armscomponent.commonsdk.utils.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Item click listener for the talk list. The body in onItemClickBody runs only when
 * SingleClickAspect lets the click through.
 */
class MyWorldTalkFragment$1 implements BaseQuickAdapter.OnItemClickListener {
    private static JoinPoint.StaticPart ON_ITEM_CLICK_STATIC_PART = null;
    final  MyWorldTalkFragment fragment;

    static {
        createOnItemClickStaticPart();
    }

    /**
     * Builds the static join point for onItemClick once per class load. Every click reuses it.
     */
    private static void createOnItemClickStaticPart() {
        Factory factory = new Factory("MyWorldTalkFragment.java", MyWorldTalkFragment$1.class);
        ON_ITEM_CLICK_STATIC_PART = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.bf.shanmi.mvp.ui.fragment.MyWorldTalkFragment$1", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 142);
    }

    MyWorldTalkFragment$1(MyWorldTalkFragment myWorldTalkFragment) {
        this.fragment = myWorldTalkFragment;
    }

    /**
     * Only items with pass status "1" open. An empty or other status shows the review toast, and
     * status "1" with a null video type does nothing. Video type "5" opens TopicDetailActivity,
     * and any other type opens TopicDetailQuestionActivity. Both screens get the same extras.
     */
    static final void onItemClickBody(MyWorldTalkFragment$1 listener, BaseQuickAdapter adapter, View view, int position, JoinPoint point) {
        if (!TextUtils.isEmpty(listener.fragment.mAdapter.getItem(position).getPass_status())) {
            String str = listener.fragment.mAdapter.getItem(position).getPass_status();
            // c stays 65535 unless the status is "1". The hashCode test ("1".hashCode() is 49)
            // only filters before equals.
            char c = 65535;
            if (str.hashCode() == 49 && str.equals("1")) {
                c = 0;
            }
            if (c != 0) {
                ToastUtils.showLong(listener.fragment.getAttachActivity(), "只有审核通过后才能查看");
                return;
            } else if (listener.fragment.mAdapter.getData().get(position).getVideo_type() != null) {
                if (listener.fragment.mAdapter.getData().get(position).getVideo_type().equals("5")) {
                    Intent intent = new Intent(listener.fragment.getContext(), TopicDetailActivity.class);
                    intent.putExtra("videoId", listener.fragment.mAdapter.getData().get(position).getId());
                    // This is the adapter position at click time.
                    intent.putExtra("videoPosition", position);
                    intent.putExtra("personalId",  listener.fragment.personalId);
                    // fromWorld is 1 when the host is MyWorldActivity, else 0.
                    if (listener.fragment.getActivity() instanceof MyWorldActivity) {
                        intent.putExtra("fromWorld", 1);
                    } else {
                        intent.putExtra("fromWorld", 0);
                    }
                    listener.fragment.startActivity(intent);
                    return;
                }
                Intent intent2 = new Intent(listener.fragment.getContext(), TopicDetailQuestionActivity.class);
                intent2.putExtra("videoId", listener.fragment.mAdapter.getData().get(position).getId());
                intent2.putExtra("videoPosition", position);
                intent2.putExtra("personalId", listener.fragment.personalId);
                if (listener.fragment.getActivity() instanceof MyWorldActivity) {
                    intent2.putExtra("fromWorld", 1);
                } else {
                    intent2.putExtra("fromWorld", 0);
                }
                listener.fragment.startActivity(intent2);
                return;
            } else {
                return;
            }
        }
        ToastUtils.showLong(listener.fragment.getAttachActivity(), "只有审核通过后才能查看");
    }

    // The click body runs through SingleClickAspect, which drops repeated clicks
    @Override
    @SingleClick
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Any Throwable from the aspect or the body, checked ones included, is rethrown
            // unchanged rather than wrapped.
            JoinPoint point = Factory.makeJP(ON_ITEM_CLICK_STATIC_PART, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] closureState = {this, adapter, view, Conversions.intObject(position), point};
            aspect.aroundJoinPoint(new MyWorldTalkFragment$1$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Casting to an unchecked type parameter lets a checked Throwable leave a method that declares
     * none. The return type lets callers write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
