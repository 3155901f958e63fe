// Stand-in for the CC small-class SDK (no registry serves it): the documents of a room.
package com.bokecc.sskt.doc;

import java.util.ArrayList;
import java.util.List;

public class RoomDocs {

    private final List<DocInfo> docs = new ArrayList<>();

    public List<DocInfo> getDocs() {
        return docs;
    }
}
