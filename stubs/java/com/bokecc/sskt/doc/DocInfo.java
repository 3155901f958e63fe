// Stand-in for the CC small-class SDK (no registry serves it): one document of a room and its page count.
package com.bokecc.sskt.doc;

public class DocInfo {

    private final String docId;
    private final String name;
    private final int pageTotalNum;

    public DocInfo(String docId, String name, int pageTotalNum) {
        this.docId = docId;
        this.name = name;
        this.pageTotalNum = pageTotalNum;
    }

    public String getDocId() {
        return docId;
    }

    public String getName() {
        return name;
    }

    public int getPageTotalNum() {
        return pageTotalNum;
    }
}
