/*
 * Adds nothing to DetailView; it is the view type DetailBasePresenter takes.
 */
package com.evdanix.community.ui.detail.view;

import com.evdanix.community.ui.base.view.DetailView;

public interface DetailBaseView extends DetailView {
}
