/*
 * Wraps the collected questions; each item carries only its content text and no id. The list is
 * null until set.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Collected questions.
 */
public class CollectListVo implements Serializable {

    private List<CollectListItem> list;

    public List<CollectListItem> getList() {
        return list;
    }

    public void setList(List<CollectListItem> list) {
        this.list = list;
    }

    public static class CollectListItem implements Serializable {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
