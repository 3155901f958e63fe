package duia.duiaapp.core.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import duia.duiaapp.core.api.ReuseCoreApi;
import duia.duiaapp.core.impl.RequestResultListener;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.SingleSkuInfoEntity;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.duiacore.R;

public class QbankNavigator {

    /**
     * Paper source 3 matches the value startAnswerReport sends, so a homework answer and its
     * report carry the same source. The tracking event is recorded before the screen is started.
     */
    public static void startHomeworkAnswer(Context context, String primaryKey, int classId) {
        EventTracker.trackDoExercise("家庭作业");
        Intent intent = new Intent(context.getPackageName() + "QbankAnswerActivity",
                Uri.parse("qbank://" + CommonUtils.getString(R.string.qbank_scheme_host) + ":8888/QbankAnswerActivity"));
        intent.putExtra("QBANK_PAPER_SOURCE", 3);
        intent.putExtra("QBANK_PRIMARY_KEY", primaryKey);
        intent.putExtra("QBANK_CLASS_ID", classId);
        context.startActivity(intent);
    }

    /**
     * Unlike the homework launcher, this one records no tracking event. The exam id travels as a
     * long under QBANK_EXAM_ID, with source 9, the same value startExamReport uses.
     */
    public static void startExamAnswer(Context context, String primaryKey, long examId) {
        Intent intent = new Intent(context.getPackageName() + "QbankAnswerActivity",
                Uri.parse("qbank://" + CommonUtils.getString(R.string.qbank_scheme_host) + ":8888/QbankAnswerActivity"));
        intent.putExtra("QBANK_PAPER_SOURCE", 9);
        intent.putExtra("QBANK_PRIMARY_KEY", primaryKey);
        intent.putExtra("QBANK_EXAM_ID", examId);
        context.startActivity(intent);
    }

    public static void startAnswerReport(Context context, String userPaperNumber, int classId) {
        Intent intent = new Intent(context.getPackageName() + "answerreport", Uri.parse("qbank://" + CommonUtils.getString(R.string.qbank_scheme_host) + ":8888/answerreport"));
        intent.putExtra("QBANK_USERPAPERNUMBER", userPaperNumber);
        intent.putExtra("QBANK_PAPERTYPE", 1);
        intent.putExtra("QBANK_CLASS_ID", classId);
        intent.putExtra("QBANK_PAPER_SOURCE", 3);
        context.startActivity(intent);
    }

    /**
     * QBANK_MOKAOUNIQUE gets the exam id narrowed to int, which keeps only the low 32 bits. An
     * examId of 4294967297 arrives there as 1, while QBANK_EXAM_ID keeps the full long.
     */
    public static void startExamReport(Context context, String userPaperNumber, long examId) {
        Intent intent = new Intent(context.getPackageName() + "answerreport", Uri.parse("qbank://" + CommonUtils.getString(R.string.qbank_scheme_host) + ":8888/answerreport"));
        intent.putExtra("QBANK_USERPAPERNUMBER", userPaperNumber);
        intent.putExtra("QBANK_PAPERTYPE", 9);
        intent.putExtra("QBANK_EXAM_ID", examId);
        intent.putExtra("QBANK_MOKAOUNIQUE", (int) examId);
        intent.putExtra("QBANK_PAPER_SOURCE", 9);
        context.startActivity(intent);
    }

    /**
     * The error-list and collect-list launchers differ only in their segment, and each passes just
     * the primary key.
     */
    public static void startErrorList(Context context, String primaryKey) {
        String schemeHost = CommonUtils.getString(R.string.qbank_scheme_host);
        Intent intent = new Intent(context.getPackageName() + "errorlist", Uri.parse("qbank://" + schemeHost + ":8888/errorlist"));
        intent.putExtra("QBANK_PRIMARY_KEY", primaryKey);
        context.startActivity(intent);
    }

    public static void startCollectList(Context context, String primaryKey) {
        String schemeHost = CommonUtils.getString(R.string.qbank_scheme_host);
        Intent intent = new Intent(context.getPackageName() + "collectlist", Uri.parse("qbank://" + schemeHost + ":8888/collectlist"));
        intent.putExtra("QBANK_PRIMARY_KEY", primaryKey);
        context.startActivity(intent);
    }

    /**
     * Returns 0 when either lookup finds nothing: no class with this id, or no single SKU for the
     * class's SKU id. openQbankIfEnabled reads 0 as no SKU.
     */
    public static int resolveSkuId(int vipClassId) {
        int skuId = 0;
        VipClassEntity vipClass = LessonHelper.findVipClassById(vipClassId);
        if (vipClass != null) {
            SingleSkuEntity singleSku = SkuSelectionManager.findSingleSku(vipClass.getSkuId());
            if (singleSku != null) {
                skuId = singleSku.getId();
            }
        }
        return skuId;
    }

    public static void openQbankIfEnabled(final Context context, final int vipClassId) {
        int skuId = resolveSkuId(vipClassId);
        // With no SKU the method returns without sending a request or showing a message.
        if (skuId != 0) {
            ReuseCoreApi.getSkuInfoByNet(skuId, new RequestResultListener<SingleSkuInfoEntity>() {
                // Empty and failed responses are ignored, so the user sees nothing in those cases.
                @Override
                public void onEmpty(int id, boolean selected) {

                }

                @Override
                public void onFailure(int id, boolean enabled) {

                }

                @Override
                public void onSuccess(SingleSkuInfoEntity singleSkuInfo, int id, boolean block) {
                    // A null or empty function string also shows nothing. Otherwise the
                    // comma-split entries are compared exactly: "a,tk" splits into "a" and "tk",
                    // the second entry matches and the home screen opens. " tk", with a leading
                    // space, does not match.
                    if (!TextUtils.isEmpty(singleSkuInfo.getFunction())){
                        String [] functions=singleSkuInfo.getFunction().split(",");
                        for (int i=0;i<functions.length;i++){
                            if ("tk".equals(functions[i])){
                                String schemeHost = context.getResources().getString(R.string.qbank_scheme_host);
                                Uri homeUri = Uri.parse("qbank://" + schemeHost + ":8888/home");
                                Intent intent = new Intent(context.getPackageName() + "home", homeUri);
                                context.startActivity(intent);
                                // Returning here skips the toast below, which is reached only when
                                // no entry equals "tk".
                                return;
                            }
                        }
                        ToastHelper.showCenter("题库暂未开通！");
                    }
                }
            });
        }
    }
}
