/*
 * Wraps the wrong-question book as a list of items. Each item holds the question content, an error
 * count, a type code and two ids. Every int defaults to 0 when it is missing from the data, so a 0
 * cannot be told apart from a missing value.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Wrong-question book.
 */
public class ErrorListVo implements Serializable {

    private List<ErrorListItem> list;

    public List<ErrorListItem> getList() {
        return list;
    }

    public void setList(List<ErrorListItem> list) {
        this.list = list;
    }

    public static class ErrorListItem implements Serializable {

        private String content;
        private int errorCount;
        /**
         * The meaning of type's values is not defined in this class; it is passed on as received.
         */
        private int type;
        /** The title, for removing it from the book, and the paper it was answered wrong in, for redoing. */
        private int titleId;
        private int paperId;

        public int getTitleId() {
            return titleId;
        }

        public void setTitleId(int titleId) {
            this.titleId = titleId;
        }

        public int getPaperId() {
            return paperId;
        }

        public void setPaperId(int paperId) {
            this.paperId = paperId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getErrorCount() {
            return errorCount;
        }

        public void setErrorCount(int errorCount) {
            this.errorCount = errorCount;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
