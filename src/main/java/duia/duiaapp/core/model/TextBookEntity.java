/*
 * Holds a text book's id, title, cover picture address, chief editor and pack id. It has a full
 * constructor and an empty one for filling the fields one by one.
 */
package duia.duiaapp.core.model;

/**
 * Database entity for a class text book; the server sends it as JSON.
 */
public class TextBookEntity {

    private Long id;
    private String title;
    private String coverUrl;
    private String chiefEditor;  // 主编
    /**
     * Kept as a string, unlike the Long id.
     */
    private String packId;  // 资料包 id

    /**
     * The title, coverUrl, chiefEditor and packId arguments match TextDownBean fields of the same
     * names.
     */
    public TextBookEntity(Long id, String title, String coverUrl, String chiefEditor, String packId) {
        this.id = id;
        this.title = title;
        this.coverUrl = coverUrl;
        this.chiefEditor = chiefEditor;
        this.packId = packId;
    }

    public TextBookEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getChiefEditor() {
        return this.chiefEditor;
    }

    public void setChiefEditor(String chiefEditor) {
        this.chiefEditor = chiefEditor;
    }

    public String getPackId() {
        return this.packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }
}
