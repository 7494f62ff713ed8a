/*
 * Tap callback handing the page the clicked view, typed content and UI message.
 */
package com.bf.shanmi.rongyun.message;

import android.view.View;

import io.rong.imkit.model.UIMessage;

/**
 * 自定义消息条目的点击回调，由创建ItemProvider的页面处理
 */
public interface IPluginClickListener<T> {
    void onPluginClick(View view, T content, UIMessage message);
}
