/*
 * Wraps a single session string that is null until set; its accessors are spelled
 * getShanMiauthsession and setShanMiauthsession, unlike the lowercase field.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class ShanMiAuthSession implements Serializable {
        private String shanmiauthsession;

        public String getShanMiauthsession() {
                return shanmiauthsession;
        }

        public void setShanMiauthsession(String shanmiauthsession) {
                this.shanmiauthsession = shanmiauthsession;
        }
}
