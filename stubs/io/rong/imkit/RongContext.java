// Stand-in for RongCloud IM 2.x io.rong.imkit.RongContext (not served): working replacement, the kit's context, event bus and message-provider registry.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.Map;

public class RongContext extends ContextWrapper {
    private static RongContext sInstance;

    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();
    private final Map<Class<? extends MessageContent>, ProviderTag> tags = new HashMap<>();
    private final IContainerItemProvider.MessageProvider defaultTemplate = new TextMessageItemProvider();

    protected RongContext(Context base) {
        super(base);
    }

    public static synchronized void init(Context context) {
        Context base = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        RongContext previous = sInstance;
        sInstance = new RongContext(base);
        if (previous != null) {
            sInstance.templates.putAll(previous.templates);
            sInstance.tags.putAll(previous.tags);
        }
    }

    /**
     * Before RongIM.init this is a context without a base; only the bus and registry work then.
     */
    public static synchronized RongContext getInstance() {
        // IMKit's getInstance gives null before init, whereas here a baseless instance is created
        // instead.
        if (sInstance == null) {
            sInstance = new RongContext(null);
        }
        return sInstance;
    }

    public EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass() + " has no @ProviderTag");
        }
        synchronized (templates) {
            templates.put(tag.messageContent(), provider);
            tags.put(tag.messageContent(), tag);
        }
    }

    /**
     * The provider registered for the class, or the built-in one that shows a text line.
     */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        synchronized (templates) {
            IContainerItemProvider.MessageProvider provider = templates.get(type);
            return provider != null ? provider : defaultTemplate;
        }
    }

    public ProviderTag getMessageProviderTag(Class<? extends MessageContent> type) {
        synchronized (templates) {
            return tags.get(type);
        }
    }
}
