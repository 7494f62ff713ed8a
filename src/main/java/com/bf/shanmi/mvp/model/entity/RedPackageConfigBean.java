/*
 * Holds two read-only lists with snake_case field names. The blessing entries each carry a
 * dictValue, and the config entries pair a dictCode with a dictValue. Finding a config value means
 * scanning red_package_config for the matching dictCode, and nothing here prevents duplicate
 * codes.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class RedPackageConfigBean implements Serializable {
    private List<Red_package_blessingBean> red_package_blessing;
    private List<RedPackageConfigBean.ConfigBean> red_package_config;

    public List<Red_package_blessingBean> getRed_package_blessing() {
        return red_package_blessing;
    }

    public List<RedPackageConfigBean.ConfigBean> getRed_package_config() {
        return red_package_config;
    }

    /**
     * Code and value pair. On duplicates, the entry a lookup returns depends entirely on how the
     * caller scans the list.
     */
    public static class ConfigBean implements Serializable {
        private String dictCode;
        private String dictValue;

        public String getDictCode() {
            return dictCode;
        }

        public String getDictValue() {
            return dictValue;
        }
    }

    public static class Red_package_blessingBean implements Serializable {
        private String dictValue;

        public String getDictValue() {
            return dictValue;
        }
    }
}
