/*
 * Chooses which service dialog to show for a VIP class. A guarantee value of 0 opens a
 * sign-agreement dialog. Otherwise, an insurance value of 0 starts a chain: first the student's
 * service status is requested, then the student service, and finally the insurance dialog is shown
 * with or without its drop-out action. The static dismissed flag, set by the caller, stops a late
 * network reply from showing a dialog. Every dialog reports show and dismiss to
 * FragmentDisplayManager, and LifecycleCallback brackets each request with start and end calls.
 */
package duia.duiaapp.core.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;

import com.evdanix.puwmanager.FragmentDisplayManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import com.evdanix.banji.api.ClassService;
import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.dialog.ClassSafeDialog;
import duia.duiaapp.core.dialog.OneBtTitleDialog;
import duia.duiaapp.core.dialog.TwoBtTitleContentDialog;
import duia.duiaapp.core.impl.LifecycleCallback;
import duia.duiaapp.core.model.StudentServiceBean;
import duia.duiaapp.core.model.StudentServiceStatusBean;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;
import duia.duiaapp.core.waplogin.IntentUtils;
import duia.duiaapp.duiacore.R;

public class VipClassHelper {
    /**
     * Shared by all callers. While it is true, every pending reply is dropped without a dialog and
     * without calling onRequestEnd.
     */
    private static boolean dismissed;

    public static boolean isDismissed() {
        return dismissed;
    }

    public static void setDismissed(boolean value) {
        dismissed = value;
    }

    /**
     * Returns true when a dialog is shown or the insurance request chain has started, even if that
     * chain later ends in the drop-out notice. Returns false when neither value is 0.
     */
    public static boolean showGuaranteeOrInsuranceDialog(final Context context, final VipClassEntity entity, final FragmentManager manager, final LifecycleCallback callback) {
        boolean shown = true;
        if (entity.getMyGuarantee() == 0) {
            TwoBtTitleContentDialog dialog = TwoBtTitleContentDialog.getInstance(true, false, Gravity.CENTER);
            // Balances the onPopupShow call made after show, so FragmentDisplayManager sees a
            // matching dismiss.
            dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    FragmentDisplayManager.getInstance().onPopupDismiss();
                }
            });
            // Only the right button gets a handler here. It opens the agreement page with the
            // class id, order id and class-student id, each passed as a string.
            dialog.setTitleTv(context.getString(R.string.class_dialog_protocol)).setContentTvGravity(Gravity.CENTER).setContentTv(context.getString(R.string.class_dialog_protocol_content)).setActionLeftTv(context.getString(R.string.class_dialog_no_sign)).setActionRightTv(context.getString(R.string.class_dialog_sign)).setOnRightClickListener(new BaseClickListeners.BaseClickListener() {
                @Override
                public void onClick(View view) {
                    // The NBSEventTraceEngine enter and exit calls wrap the handler body.
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    IntentUtils.jumpToAgreement(context, entity.getId() + "", entity.getOrderId() + "", entity.getClassStudentId() + "");
                    NBSEventTraceEngine.onClickEventExit();
                }
            }).show(manager, null);
            FragmentDisplayManager.getInstance().onPopupShow();
            EventTracker.trackGuaranteeDialog();
        } else if (entity.getMyInsurance() == 0) {
            // Every outcome of this request calls onRequestEnd before going on, unless dismissed
            // is set.
            callback.onRequestStart();
            requestStudentServiceStatus(LoginUserManager.getInstance().getStudentId(), entity.getId().intValue(), new ResultCallback<StudentServiceStatusBean>() {
                @Override
                public void onData(StudentServiceStatusBean bean) {
                    if (!VipClassHelper.isDismissed()) {
                        callback.onRequestEnd();
                        // A drop-out status of 1 shows a one-button notice, and the insurance
                        // dialog is not shown. Any other status moves on to the student-service
                        // request.
                        if (bean.getClassDropOutStatus() == 1) {
                            showOneButtonDialog("休学申请中", "知道了", manager);
                        } else {
                            checkStudentService(entity, callback, context, manager);
                        }

                    }
                }

                @Override
                public void onModel(BaseModel model) {
                    // A server error model and a network failure both still lead to
                    // checkStudentService, so the insurance dialog appears even when the status is
                    // unknown.
                    if (!VipClassHelper.isDismissed()) {
                        callback.onRequestEnd();
                        checkStudentService(entity, callback, context, manager);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (!VipClassHelper.isDismissed()) {
                        callback.onRequestEnd();
                        checkStudentService(entity, callback, context, manager);
                    }
                }
            });
            EventTracker.trackInsuranceDialog();
        } else {
            shown = false;
        }

        return shown;
    }

    private static void showOneButtonDialog(String title, String action, FragmentManager manager) {
        OneBtTitleDialog dialog = OneBtTitleDialog.getInstance(true, true, Gravity.CENTER);
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                FragmentDisplayManager.getInstance().onPopupDismiss();
            }
        });
        dialog.setTitleTv(title).setActionTv(action).show(manager, null);
        FragmentDisplayManager.getInstance().onPopupShow();
    }

    /**
     * Closes the request bracket opened in checkStudentService before the dialog is shown. The up
     * button opens the insurance page. The down button opens the privilege page, passing 3 with
     * the class id and class-student id.
     */
    private static void showClassSafeDialog(final Context context, final VipClassEntity entity, boolean hideAction, final FragmentManager manager, final LifecycleCallback callback) {
        callback.onRequestEnd();
        ClassSafeDialog dialog = ClassSafeDialog.getInstance(true, false, Gravity.CENTER);
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                FragmentDisplayManager.getInstance().onPopupDismiss();
            }
        });
        dialog.setTitleTv("课程保险").setContentTv(context.getString(R.string.class_dialog_baoxian_content)).setActionUpTv("选考期").setActionDownTv("休学").setHideAction(hideAction).setOnUpClickListener(new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                IntentUtils.jumpToInsurance(context, entity.getId() + "", entity.getOrderId() + "", entity.getClassStudentId() + "");
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setOnDownClickListener(new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                IntentUtils.jumpToPrivilegeWap(context, 3, entity.getId().intValue(), entity.getClassStudentId());
                NBSEventTraceEngine.onClickEventExit();
            }
        }).show(manager, null);
        FragmentDisplayManager.getInstance().onPopupShow();
    }

    private static void checkStudentService(final VipClassEntity entity, final LifecycleCallback callback, final Context context, final FragmentManager manager) {
        // Opens a second request bracket. The status request's bracket was already closed, and
        // showClassSafeDialog closes this one.
        callback.onRequestStart();
        requestStudentService(LoginUserManager.getInstance().getStudentId(), entity.getId().intValue(), entity.getClassStudentId(), new ResultCallback<StudentServiceBean>() {
            @Override
            public void onData(StudentServiceBean bean) {
                if (!VipClassHelper.isDismissed()) {
                    // The action is hidden only when a non-null bean's hide value contains
                    // "dropout". A null bean, an error model or a failure keeps it visible.
                    if (bean != null && bean.getHide().contains("dropout")) {
                        showClassSafeDialog(context, entity, true, manager, callback);
                    } else {
                        showClassSafeDialog(context, entity, false, manager, callback);
                    }

                }
            }

            @Override
            public void onModel(BaseModel model) {
                if (!VipClassHelper.isDismissed()) {
                    showClassSafeDialog(context, entity, false, manager, callback);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (!VipClassHelper.isDismissed()) {
                    showClassSafeDialog(context, entity, false, manager, callback);
                }

            }
        });
    }

    /**
     * Every outcome is reported only through the callback, and the return value is null in every
     * case. Success goes to onData, an error model to onModel, and a thrown error to onFailure,
     * each after the base observer's own handling.
     */
    private static StudentServiceBean requestStudentService(int studentId, int classId, long classStudentId, final ResultCallback callback) {
        MultiServiceFactory.createKetangService(ClassService.class).getStudentService(classId, studentId, classStudentId).compose(IoMainTransformer.ioMainTransformer()).subscribe(new ModelObserver() {
            @Override
            protected void onSuccess(Object data) {
                this.handleBean((StudentServiceBean) data);
            }

            protected void handleBean(StudentServiceBean bean) {
                callback.onData(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e);
            }

            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
                callback.onModel(model);
            }
        });
        return null;
    }

    /**
     * Mirrors requestStudentService for the status endpoint, routing its results to the same three
     * callbacks and likewise returning null in every case.
     */
    private static StudentServiceStatusBean requestStudentServiceStatus(int studentId, int classId, final ResultCallback callback) {
        MultiServiceFactory.createKetangService(ClassService.class).getStudentServiceStatus(classId, studentId).compose(IoMainTransformer.ioMainTransformer()).subscribe(new ModelObserver() {
            @Override
            protected void onSuccess(Object data) {
                this.handleBean((StudentServiceStatusBean) data);
            }

            protected void handleBean(StudentServiceStatusBean bean) {
                callback.onData(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e);
            }

            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
                callback.onModel(model);
            }
        });
        return null;
    }
}
