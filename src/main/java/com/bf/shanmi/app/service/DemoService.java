/*
 * Subclass of BaseService whose init override contains no statements.
 */
package com.bf.shanmi.app.service;

import me.jessyan.art.base.BaseService;

public class DemoService extends BaseService {

    @Override
    public void init() {

    }
}
