/*
 * Holds the text, picture address and link for one share slot, keyed by id, as a getter/setter
 * bean with no logic of its own.
 */
package duia.duiaapp.core.model;

/**
 * Share text of one share slot (id): title, content, picture and link. userOriLink 0 shares txLink,
 * 1 lets the caller build its own link.
 */
public class ShareContentEntity {
    private int id;
    private String txTitle;
    private String txContent;
    private String txUrl;
    private String txLink;
    /**
     * An int, not a boolean: nothing here limits it to the 0 and 1 described above, so callers
     * must decide what other values mean.
     */
    private int userOriLink;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTxTitle() {
        return txTitle;
    }

    public void setTxTitle(String txTitle) {
        this.txTitle = txTitle;
    }

    public String getTxContent() {
        return txContent;
    }

    public void setTxContent(String txContent) {
        this.txContent = txContent;
    }

    public String getTxUrl() {
        return txUrl;
    }

    public void setTxUrl(String txUrl) {
        this.txUrl = txUrl;
    }

    public String getTxLink() {
        return txLink;
    }

    public void setTxLink(String txLink) {
        this.txLink = txLink;
    }

    public int getUserOriLink() {
        return userOriLink;
    }

    public void setUserOriLink(int userOriLink) {
        this.userOriLink = userOriLink;
    }

    @Override
    public String toString() {
        // Prints every field and quotes the strings; a null string field shows as 'null' inside
        // the quotes.
        return "ShareContentEntity{id=" + id + ", txTitle='" + txTitle + "', txContent='" + txContent
                + "', txUrl='" + txUrl + "', txLink='" + txLink + "', userOriLink=" + userOriLink + "}";
    }
}
