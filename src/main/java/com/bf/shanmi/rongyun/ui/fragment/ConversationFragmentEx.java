package com.bf.shanmi.rongyun.ui.fragment;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * 单聊会话页面
 */
public class ConversationFragmentEx extends ConversationFragment {
}
