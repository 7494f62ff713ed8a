/*
 * Extends the default input-bar module so that private conversations get the red envelope plugin
 * appended after the default plugins, while every other conversation type keeps the default list
 * unchanged.
 */
package com.bf.shanmi.rongyun.plugin;

import java.util.List;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * 会话输入栏的插件:单聊多一个阳光红包(红包只发给个人)
 */
public class SealExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            pluginModules.add(new RedPackagePlugin());
        }
        return pluginModules;
    }
}
