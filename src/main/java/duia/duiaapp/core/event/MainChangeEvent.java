package duia.duiaapp.core.event;

/**
 * 切换主页tab: asks the main screen to select the tab at tagIndex (1 = class tab).
 */
public class MainChangeEvent {

    private int tagIndex;

    public MainChangeEvent(int tagIndex) {
        this.tagIndex = tagIndex;
    }

    public int getTagIndex() {
        return tagIndex;
    }
}
