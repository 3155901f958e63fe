/*
 * Callback that clears, shows or refreshes banner entities, each call keyed by a long id.
 */
package duia.duiaapp.core.impl;

import duia.duiaapp.core.model.BannerEntity;

import java.util.List;

public interface BannerCallback {

    void clearBanners(long id);

    void showBanners(long id, List<BannerEntity> list);

    void refreshBanners(long id);
}
