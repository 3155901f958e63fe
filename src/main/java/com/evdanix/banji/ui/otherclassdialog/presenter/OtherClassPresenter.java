/*
 * Connects the repository to an OtherClassView. Non-null data goes to setListData. Null data, a
 * BaseModel response or a failure all show the empty view. The view field is shared by the
 * callbacks and detachView, and once it is nulled, late results are dropped without error.
 */
package com.evdanix.banji.ui.otherclassdialog.presenter;

import com.evdanix.banji.entity.OtherClassBean;
import com.evdanix.banji.ui.otherclassdialog.model.OtherClassRepository;
import com.evdanix.banji.ui.otherclassdialog.model.OtherClassRepositoryImpl;
import com.evdanix.banji.ui.otherclassdialog.view.OtherClassView;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

/**
 * 功能:切换班级Presenter
 */
public class OtherClassPresenter {
	private OtherClassRepository repository;
	private OtherClassView view;

	public OtherClassPresenter(OtherClassView view) {
		this.repository = new OtherClassRepositoryImpl();
		this.view = view;
	}

	/**
	 * startTime is unboxed into the repository's long parameter, so it must not be null. The value
	 * returned is the repository's, which is null for OtherClassRepositoryImpl.
	 */
	public OtherClassBean loadOtherClasses(int classTypeId, int classId, Long startTime) {
		return repository.loadOtherClasses(classTypeId, classId, startTime, new ResultCallback<OtherClassBean>() {
			@Override
			public void onData(OtherClassBean data) {
				if (null != view) {
					if (null != data) {
						view.setListData(data);
					} else {
						view.showEmptyView();
					}
				}
			}

			@Override
			public void onModel(BaseModel response) {
				if (null != view) {
					view.showEmptyView();
				}
			}

			@Override
			public void onFailure(Throwable e) {
				if (null != view) {
					view.showEmptyView();
				}
			}
		});
	}

	/**
	 * Call when the view goes away so pending callbacks stop touching it.
	 */
	public void detachView() {
		this.view = null;
	}
}
