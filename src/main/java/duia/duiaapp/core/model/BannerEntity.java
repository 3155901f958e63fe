package duia.duiaapp.core.model;

/**
 * One advertising banner: picture, title and where a click leads (type + url).
 */
public class BannerEntity {
    private int id;
    private String title;
    private String image;
    private int type;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A banner without a picture is kept as a placeholder and shows the default image.
     */
    public boolean isEmpty() {
        return image == null || image.trim().length() == 0;
    }

    @Override
    public String toString() {
        return "BannerEntity{id=" + id + ", title='" + title + "', image='" + image + "', type=" + type + "}";
    }
}
