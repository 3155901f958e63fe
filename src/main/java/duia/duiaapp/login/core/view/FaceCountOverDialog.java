/*
 * Shows a centered dialog that the back key or an outside tap can dismiss. Both of its buttons
 * close it. The teacher button first asks the shared FaceCheckLauncher to send the login-success
 * broadcast, while OK only dismisses.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;
import duia.duiaapp.core.helper.BaseDialogHelper;
import duia.duiaapp.login.core.helper.FaceCheckLauncher;
import duia.duiaapp.login.core.util.CommonUtils;

@NBSInstrumented
public class FaceCountOverDialog extends BaseDialogHelper implements View.OnClickListener {

    private Context mContext;

    public static FaceCountOverDialog getInstance() {
        FaceCountOverDialog faceCountOverDialog = new FaceCountOverDialog();
        faceCountOverDialog.setCanceledBack(true);
        faceCountOverDialog.setCanceledOnTouchOutside(true);
        faceCountOverDialog.setGravity(Gravity.CENTER);
        return faceCountOverDialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_face_count, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view is looked up here, after createView has inflated it. Each findViewById result
        // is cast and used without a null check, so the layout must contain all of these ids.
        View view = getView();
        RelativeLayout rl_content = (RelativeLayout) view.findViewById(R.id.rl_content_layout);
        rl_content.setBackground(CommonUtils.createRoundedBackground(8,0,R.color.cl_ffffff,R.color.cl_ffffff));
        TextView tv_teacher = (TextView) view.findViewById(R.id.tv_teacher);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextPaint textPaint = tv_title.getPaint();
        // Fake bold thickens the title's strokes in code, with no bold font resource needed.
        textPaint.setFakeBoldText(true);
        tv_teacher.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The trace enter and exit calls wrap the handler, and both branches fall through to the
        // exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_teacher) {
            // Unlike OK, this button sends the login-success broadcast through the shared
            // FaceCheckLauncher instance before closing the dialog.
            FaceCheckLauncher.getInstance().sendLoginSuccessBroadcast();
            dismiss();

        } else if (id == R.id.tv_ok) {
            dismiss();

        }
        NBSEventTraceEngine.onClickEventExit();
    }


}
