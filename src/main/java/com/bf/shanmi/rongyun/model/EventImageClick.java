/*
 * Event payload holding a RongExtension and, optionally, an IPluginModule. The one-argument
 * constructor leaves the module null, so readers of getiPluginModule must handle null. Both fields
 * can be replaced later through setters.
 */
package com.bf.shanmi.rongyun.model;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class EventImageClick {
    private RongExtension rongExtension;
    private IPluginModule iPluginModule;

    public EventImageClick(RongExtension rongExtension) {
        this.rongExtension = rongExtension;
    }

    public EventImageClick(RongExtension rongExtension, IPluginModule iPluginModule) {
        this.rongExtension = rongExtension;
        this.iPluginModule = iPluginModule;
    }

    public RongExtension getRongExtension() {
        return rongExtension;
    }

    public void setRongExtension(RongExtension rongExtension) {
        this.rongExtension = rongExtension;
    }

    public IPluginModule getiPluginModule() {
        return iPluginModule;
    }

    public void setiPluginModule(IPluginModule iPluginModule) {
        this.iPluginModule = iPluginModule;
    }

}
