package duia.duiaapp.core.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.core.webview.other.DialogAlarm;
import duia.duiaapp.duiacore.R;

/**
 * 无法设置提醒弹窗
 */

public class ReminderDialog extends DialogAlarm {

    private ClickListener listener;

    private TextView titleView;
    private TextView contentView;
    private TextView positiveView;
    private TextView negativeView;

    public ReminderDialog(Context context) {
        super(context);
    }

    @Override
    public View getView(ViewGroup root) {
        // With attachToRoot true, inflate returns root itself, not the inflated layout's top view,
        // so onViewCreated receives the container.
        return LayoutInflater.from(getContext()).inflate(R.layout.duia_dialog_tip234g, root, true);
    }

    @Override
    public void onViewCreated(View root) {
        titleView = (TextView) root.findViewById(R.id.view_title);
        titleView.setText("无法设置");

        contentView = (TextView) root.findViewById(R.id.view_content);
        contentView.setText("请先打开“每日提醒我学习”，再设置时间！");

        positiveView = (TextView) root.findViewById(R.id.view_posivite);
        positiveView.setText("打开提醒");

        negativeView = (TextView) root.findViewById(R.id.view_nagetive);
        negativeView.setText("暂不提醒");

        // Both buttons call back first and then dismiss, so the listener runs while the dialog is
        // still showing. A null listener still dismisses.
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace enter and exit bracket the whole handler; exit stays the last statement.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onPositiveClick();
                }
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onNegativeClick();
                }
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }


    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener {

        void onPositiveClick();

        void onNegativeClick();
    }
}
