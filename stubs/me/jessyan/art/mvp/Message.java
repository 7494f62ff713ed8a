// Stand-in for MVPArt (not served): working replacement of the message a presenter hands back to its view.
package me.jessyan.art.mvp;

import android.os.Bundle;

/**
 * Carries a presenter's result to the {@link IView} it was obtained for.
 * Delivery happens on the calling thread.
 */
public final class Message {
    public IView target;
    public IPresenter presenter;
    public int what;
    public int arg1;
    public int arg2;
    public Object obj;
    public Object[] objs;
    public String str;
    private Bundle data;

    private Message() {
    }

    public static Message obtain(IView target) {
        Message m = new Message();
        m.target = target;
        return m;
    }

    public static Message obtain(IView target, Object obj) {
        Message m = obtain(target);
        m.obj = obj;
        return m;
    }

    public static Message obtain(IView target, Object[] objs) {
        Message m = obtain(target);
        m.objs = objs;
        return m;
    }

    public static Message obtain(IView target, IPresenter presenter) {
        Message m = obtain(target);
        m.presenter = presenter;
        return m;
    }

    /**
     * Extra values, created empty on first read.
     */
    public Bundle getData() {
        if (data == null) {
            data = new Bundle();
        }
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    public IView getTarget() {
        return target;
    }

    public void setTarget(IView target) {
        this.target = target;
    }

    public IPresenter getPresenter() {
        return presenter;
    }

    /**
     * Hands this message to its target, then clears it.
     */
    public void handleMessageToTarget() {
        if (target == null) {
            throw new IllegalArgumentException("target is null");
        }
        target.handleMessage(this);
        recycle();
    }

    /**
     * Hands this message to its target and keeps its contents, so it can be sent again.
     */
    public void handleMessageToTargetUnrecycle() {
        if (target == null) {
            throw new IllegalArgumentException("target is null");
        }
        target.handleMessage(this);
    }

    public void recycle() {
        target = null;
        presenter = null;
        what = 0;
        arg1 = 0;
        arg2 = 0;
        obj = null;
        objs = null;
        str = null;
        data = null;
    }

    @Override
    public String toString() {
        return "Message{what=" + what + ", arg1=" + arg1 + ", arg2=" + arg2 + ", obj=" + obj + ", str=" + str + "}";
    }
}
