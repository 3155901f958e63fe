/*
 * Represents one question-bank subject, linked to its sku by skuId, with a display name, the
 * server's ordering number and a selection flag for the picker. The copy constructor passes every
 * field through the full constructor, so the copy keeps the same selection state.
 */
package duia.duiaapp.core.model;

/**
 * Database entity for a question-bank subject of a sku.
 */
public class TKSubjectEntity {

    private Long id;  // 科目编码
    private Long skuId;
    private String name;
    private int destNum;  // 服务器返回的顺序
    private boolean isSelect;

    /** Copy constructor, so callers never hold the objects the session caches. */
    public TKSubjectEntity(TKSubjectEntity entity) {
        this(entity.getId(), entity.getSkuId(), entity.getName(), entity.getDestNum(), entity.getIsSelect());
    }

    /**
     * Argument order is id, skuId, name, destNum, isSelect; the copy constructor depends on this
     * order.
     */
    public TKSubjectEntity(Long id, Long skuId, String name, int destNum, boolean isSelect) {
        this.id = id;
        this.skuId = skuId;
        this.name = name;
        this.destNum = destNum;
        this.isSelect = isSelect;
    }

    public TKSubjectEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSkuId() {
        return this.skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDestNum() {
        return this.destNum;
    }

    public void setDestNum(int destNum) {
        this.destNum = destNum;
    }

    public boolean getIsSelect() {
        return this.isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
