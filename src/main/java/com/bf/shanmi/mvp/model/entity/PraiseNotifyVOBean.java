/*
 * Persists a praiseCountId in a LitePal table. Extending LitePalSupport gives it save and delete
 * methods, and LitePal treats id as the row key.
 */
package com.bf.shanmi.mvp.model.entity;

import org.litepal.crud.LitePalSupport;

public class PraiseNotifyVOBean extends LitePalSupport {
  private long praiseCountId;
  private long id;
  public long getPraiseCountId() {
    return praiseCountId;
  }

  public void setPraiseCountId(long praiseCountId) {
    this.praiseCountId = praiseCountId;
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

}
