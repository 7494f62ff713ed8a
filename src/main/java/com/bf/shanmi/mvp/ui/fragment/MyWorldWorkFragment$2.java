package com.bf.shanmi.mvp.ui.fragment;

import android.view.View;

import com.aliyun.svideo.common.utils.FastClickUtil;
import com.bf.shanmi.app.utils.VideoUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.armscomponent.commonsdk.utils.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Item click listener for the works grid. Each click passes through SingleClickAspect before the
 * body runs.
 */
class MyWorldWorkFragment$2 implements BaseQuickAdapter.OnItemClickListener {
    private static JoinPoint.StaticPart ON_ITEM_CLICK_STATIC_PART = null;
    /**
     * The body reads and writes the fragment's fields mark, page, personalId and
     * personalDataEntity.
     */
    final MyWorldWorkFragment fragment;

    static {
        createOnItemClickStaticPart();
    }

    private static void createOnItemClickStaticPart() {
        Factory factory = new Factory("MyWorldWorkFragment.java", MyWorldWorkFragment$2.class);
        // Static join point describing onItemClick, built once when the class loads.
        ON_ITEM_CLICK_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.bf.shanmi.mvp.ui.fragment.MyWorldWorkFragment$2",
                        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                        "void"), 191);
    }

    MyWorldWorkFragment$2(MyWorldWorkFragment fragment) {
        this.fragment = fragment;
    }

    // Body of onItemClick, invoked by the SingleClick aspect through the closure
    static final void onItemClickBody(MyWorldWorkFragment$2 listener, BaseQuickAdapter baseQuickAdapter, View view, int position,
            JoinPoint point) {
        // A guard in addition to the aspect; rapid repeat taps are dropped here too.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        // Positions past the end of the data are ignored.
        if (baseQuickAdapter.getData().size() > position) {
            // Stored so that a later likeStatus event can redraw this cell.
            listener.fragment.mark = position;
            VideoUtil.goVideoDetailAd(3, listener.fragment.getAttachActivity(), baseQuickAdapter.getData(), listener.fragment.page, position, listener.fragment.personalId, 1, listener.fragment.personalDataEntity);
        }
    }

    @SingleClick
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        try {
            JoinPoint point = Factory.makeJP(ON_ITEM_CLICK_STATIC_PART, this, this,
                    new Object[]{baseQuickAdapter, view, Conversions.intObject(position)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, baseQuickAdapter, view, Conversions.intObject(position), point};
            // The aspect decides whether to proceed; proceeding runs onItemClickBody
            // through the closure.
            aspect.aroundJoinPoint(new MyWorldWorkFragment$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the aspect are rethrown as they are, without wrapping.
            throw rethrow(throwable);
        }
    }

    /**
     * The generic cast lets any Throwable, checked ones included, be thrown without a throws
     * clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
