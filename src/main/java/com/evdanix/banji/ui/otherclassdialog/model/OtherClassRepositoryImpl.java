/*
 * Requests the other-class list for a class type, class id and start time through
 * ClassService.getSitInOnClasses, composed with IoMainTransformer. The outcome goes to the
 * caller's ResultCallback: a parsed bean goes to onData, a thrown error goes to onFailure, and a
 * BaseModel that ModelObserver reports through onException goes to onModel.
 */
package com.evdanix.banji.ui.otherclassdialog.model;

import com.evdanix.banji.api.ClassService;
import com.evdanix.banji.entity.OtherClassBean;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;

public class OtherClassRepositoryImpl implements OtherClassRepository {
	@Override
	public OtherClassBean loadOtherClasses(int classTypeId, int classId, long startTime, final ResultCallback<OtherClassBean> callback) {
		// The method returns null right after subscribing, so callers can use the result only
		// inside the callback.
		MultiServiceFactory.createKetangService(ClassService.class)
				.getSitInOnClasses(classTypeId, classId, startTime)
				.compose(IoMainTransformer.ioMainTransformer())
				.subscribe(new ModelObserver<OtherClassBean>() {
					@Override
					protected void onSuccess(OtherClassBean otherClassEntity) {
						deliverData(otherClassEntity);
					}

					protected void deliverData(OtherClassBean data) {
						callback.onData(data);
					}

					@Override
					public void onError(Throwable e) {
						// The base observer's handling runs first, then the caller is told.
						super.onError(e);
						callback.onFailure(e);
					}

					@Override
					protected void onException(BaseModel baseModel) {
						super.onException(baseModel);
						callback.onModel(baseModel);
					}
				});
		// 结果通过回调返回
		return null;
	}
}
