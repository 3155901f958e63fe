package com.evdanix.banji.cet4.offlinecache.view;

import com.evdanix.banji.cet4.offlinecache.bean.CacheDownBean;

import java.util.List;

/**
 * Screen of the offline cache that shows the list its presenter loads.
 */
public interface CacheView {

    void setDataToList(List<CacheDownBean> data);
}
