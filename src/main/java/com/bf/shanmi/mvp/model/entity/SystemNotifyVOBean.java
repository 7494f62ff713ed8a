/*
 * Persists a systemCountId in a LitePal table. Extending LitePalSupport gives it save and delete
 * methods, and LitePal treats id as the row key.
 */
package com.bf.shanmi.mvp.model.entity;

import org.litepal.crud.LitePalSupport;

public class SystemNotifyVOBean extends LitePalSupport {
  private long systemCountId;
  private long id;
  public long getSystemCountId() {
    return systemCountId;
  }

  public void setSystemCountId(long systemCountId) {
    this.systemCountId = systemCountId;
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

}
