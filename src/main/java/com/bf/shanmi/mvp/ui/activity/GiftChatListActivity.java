/*
 * Extends the IM library's conversation fragment and stores one optional listener through which a
 * host can receive an announcement's text and link.
 */
package com.bf.shanmi.mvp.ui.activity;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * 礼物聊天会话页（会话 Fragment）。会话带公告时通过 OnShowAnnounceListener 交给宿主显示公告栏。
 */
public class GiftChatListActivity extends ConversationFragment {
    private OnShowAnnounceListener onShowAnnounceListener;

    public void setOnShowAnnounceBarListener(OnShowAnnounceListener listener) {
        this.onShowAnnounceListener = listener;
    }

    public interface OnShowAnnounceListener {
        void onShowAnnounceView(String announce, String announceUrl);
    }
}
