/*
 * Serializable, getter-only record of a name, a logo URL and an id, all strings with no setters or
 * validation.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class BGMTYPELISTBEAN implements Serializable {
    private String name;
    private String logoUrl;
    private String id;

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getId() {
        return id;
    }
}
