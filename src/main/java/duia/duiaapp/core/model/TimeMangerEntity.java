package duia.duiaapp.core.model;

/**
 * A reminder to show at a point in time: an open-class reservation (type 1) or a lesson (type 2,
 * 3). id is the open class or lesson id as text, realTime the start in milliseconds.
 */
public class TimeMangerEntity {

    private String id;
    private int type;  // 1 公开课预约 2 下一节课 3 课表提醒
    private String chapterName;
    private String title;
    private String content;
    private String showTime;  // 显示的时间段, 如 19:00-20:00
    private String action;  // 按钮文字
    private long realTime;  // 开始时间(毫秒)
    private Long skuId;

    public TimeMangerEntity() {
    }

    /**
     * The same reminder: same source (type), same id and same start time. One with the same id
     * but another time is a moved reminder, not the same one.
     */
    public boolean isSame(TimeMangerEntity entity) {
        if (entity == null) {
            return false;
        }
        return type == entity.type && realTime == entity.realTime
                && (id == null ? entity.id == null : id.equals(entity.id));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public long getRealTime() {
        return realTime;
    }

    public void setRealTime(long realTime) {
        this.realTime = realTime;
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }
}
