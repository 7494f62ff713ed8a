/*
 * The outer class declares no members; the nested ActivityTasksBean holds one task.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class QueryActivityProgressBean implements Serializable {
    /**
     * currentProcess and totalProcess are Strings, so a ratio such as "3" over "10" must be parsed
     * into numbers first. level is an int that reads as 0 when absent.
     */
    public static class ActivityTasksBean implements Serializable {
        private String content;
        private String currentProcess;
        private String totalProcess;
        private int level;

        public String getContent() {
            return content;
        }

        public String getCurrentProcess() {
            return currentProcess;
        }

        public String getTotalProcess() {
            return totalProcess;
        }

        public int getLevel() {
            return level;
        }
    }
}
