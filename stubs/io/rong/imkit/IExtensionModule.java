// Stand-in for RongCloud IM 2.x io.rong.imkit.IExtensionModule (not served): working replacement, a module that gives the conversation input its plugins.
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IExtensionModule {

    /** The plugins of the "+" panel for a conversation of this type. */
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
