/*
 * Serializable mutable record for one class forum: linking ids, name, open, close and creation
 * times, a visibility flag, image URLs, post counts, and manager and ad lists, all defaulting to 0
 * or null until assigned.
 */
package com.evdanix.community.entity

import java.io.Serializable

class ClassbbsInfoBean : Serializable {
    var id: Int = 0
    var classType: Int = 0
    var classId: Int = 0
    var skuId: Int = 0
    var bbsName: String? = null
    var openDate: Long = 0
    var closeDate: Long = 0
    var createTime: Long = 0
    var isShow: Int = 0
    var bgdUrl: String? = null
    var icon: String? = null
    var articleNum: Int = 0
    var quesNum: Int = 0
    var classBbsManagers: List<ClassBbsManagersBean>? = null
    /**
     * Star-projected, so items read from this list come back as Any? and must be cast by the
     * reader.
     */
    var classBbsAds: List<*>? = null

    /**
     * Builds a debug string from the scalar fields only; the manager and ad lists are left out.
     */
    override fun toString(): String {
        return "ClassbbsInfoBean{" +
                "id:" + id +
                "classType:" + classType +
                "classId:" + classId +
                "skuId:" + skuId +
                "bbsName:" + bbsName +
                "openDate:" + openDate +
                "closeDate:" + closeDate +
                "createTime:" + createTime +
                "isShow:" + isShow +
                "bgdUrl:" + bgdUrl +
                "icon:" + icon +
                "articleNum:" + articleNum +
                "quesNum:" + quesNum +
                '}'.toString()
    }
}
