package duia.duiaapp.core.model;

/**
 * Where the newest dictionary or city JSON file lies (url, relative to the Ketang base URL) and its
 * version; the app downloads the file when the version differs from the stored one.
 */
public class CityVersion {
    private String url;
    private String version;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "CityVersion{url='" + url + "', version='" + version + "'}";
    }
}
