package com.evdanix.banji.entity;

import duia.duiaapp.core.model.RollCardInfoEntity;

/**
 * The student's roll card as the roll-card and school-info screens edit it.
 */
public class SchoolInfoBean extends RollCardInfoEntity {

    public SchoolInfoBean() {
    }

    public SchoolInfoBean(RollCardInfoEntity entity) {
        super(entity);
    }
}
