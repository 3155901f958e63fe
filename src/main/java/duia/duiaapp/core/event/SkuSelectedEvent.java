package duia.duiaapp.core.event;

import duia.duiaapp.core.model.SingleSkuEntity;

/**
 * 选中SKU: posted when the user picked a SKU on the choose-SKU screen.
 */
public class SkuSelectedEvent {

    private final SingleSkuEntity skuEntity;

    public SkuSelectedEvent(SingleSkuEntity skuEntity) {
        this.skuEntity = skuEntity;
    }

    public SingleSkuEntity getSkuEntity() {
        return skuEntity;
    }
}
