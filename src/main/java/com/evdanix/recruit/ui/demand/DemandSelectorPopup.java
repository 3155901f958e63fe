/*
 * Implements a filter popup with two single-choice grids, scale and salary, each three columns
 * wide. Cancel puts both grids back to their first item. Confirm passes the selected entities to
 * the ConfirmListener and dismisses the popup. setData and setSelectedIds only store values.
 * apply() pushes them into the adapters, so it must be called after both and before the popup is
 * shown. On API 24 and newer, showAsDropDown places the popup right under the anchor itself.
 */
package com.evdanix.recruit.ui.demand;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.SelectorDemandEntity;
import com.evdanix.recruit.ui.demand.adapter.ConfirmListener;
import com.evdanix.recruit.ui.demand.adapter.DemandAdapter;
import com.evdanix.recruit.ui.demand.adapter.ItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * <p>描述：筛选PopupWindow 封装类</p>
 */
public class DemandSelectorPopup extends PopupWindow {

    private View contentView;

    private TextView cancelButton;
    private TextView ensureButton;
    private RecyclerView scaleList;
    private RecyclerView salaryList;

    private DemandAdapter scaleAdapter;
    private DemandAdapter salaryAdapter;

    /**
     * These stay -1 until setSelectedIds is called. Passing -1 to selectById clears every flag
     * unless an entity has id -1.
     */
    private int scaleId = -1;
    private int salaryId = -1;

    /**
     * Both are null until setData, so the adapters built in the constructor show no items until
     * apply().
     */
    private List<SelectorDemandEntity> scaleData;
    private List<SelectorDemandEntity> salaryData;

    /**
     * May be null, in which case confirm only dismisses.
     */
    private ConfirmListener listener;

    public DemandSelectorPopup(Context context) {
        super(context);

        contentView = LayoutInflater.from(context)
                .inflate(R.layout.view_demandselector_layout, null);
        setContentView(contentView);
        // Runs before setData, so both adapters are created with null data here.
        initViews(context, contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable plus outside-touchable with a background drawable lets a tap outside the
        // content dismiss the popup, over a translucent black fill.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and newer, computes the anchor's bottom edge in window coordinates and shows
        // the popup there with showAtLocation. For example, an anchor at y 200 with height 120
        // gives anchorBottom 320. On 25 and newer, with a content height of 1600, the popup height
        // becomes 1280. On 24 exactly, the height is not set here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int anchorY = location[1];
            int anchorHeight = anchor.getHeight();
            int anchorBottom = anchorY + anchorHeight;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // The anchor's context must be an Activity, or this cast throws.
                Activity activity = (Activity)anchor.getContext();
                int height = activity.findViewById(android.R.id.content).getHeight();
                setHeight(height - anchorBottom);
            }

            super.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, anchorBottom);
        } else {
            // Below API 24, the popup uses full height and the framework's normal drop-down
            // placement.
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            super.showAsDropDown(anchor);
        }
    }

    private void initViews(Context context, View view) {
        cancelButton = (TextView) view.findViewById(R.id.tv_demand_cancel);
        ensureButton = (TextView) view.findViewById(R.id.tv_demand_ensure);
        scaleList = (RecyclerView) view.findViewById(R.id.rv_demand_scale);
        salaryList = (RecyclerView) view.findViewById(R.id.rv_demand_salary);

        scaleList.setLayoutManager(new GridLayoutManager(context, 3));
        salaryList.setLayoutManager(new GridLayoutManager(context, 3));

        scaleAdapter = new DemandAdapter(context, scaleData);
        salaryAdapter = new DemandAdapter(context, salaryData);

        scaleList.setAdapter(scaleAdapter);
        salaryList.setAdapter(salaryAdapter);

        // Each grid keeps exactly one selection: tapping an item clears the others and refreshes
        // the grid.
        scaleAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                scaleAdapter.selectPosition(position);
            }
        });

        salaryAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                salaryAdapter.selectPosition(position);
            }
        });

        // Cancel does not dismiss. It resets each grid to its first item, and the explicit notify
        // is needed because resetSelection does not refresh the view.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (scaleAdapter != null) {
                    scaleAdapter.resetSelection();
                    scaleAdapter.notifyDataSetChanged();
                }
                if (salaryAdapter != null) {
                    salaryAdapter.resetSelection();
                    salaryAdapter.notifyDataSetChanged();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Either value stays null when its grid has no data or nothing is flagged.
                SelectorDemandEntity scaleSelect = null;
                SelectorDemandEntity salarySelect = null;

                if (scaleAdapter != null) {
                    scaleSelect = scaleAdapter.getSelected();
                }

                if (salaryAdapter != null) {
                    salarySelect = salaryAdapter.getSelected();
                }

                if (listener != null) {
                    listener.onConfirm(scaleSelect, salarySelect);
                }

                // The popup is dismissed after the listener has run.
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * Only stores the ids. They have no effect until apply().
     */
    public DemandSelectorPopup setSelectedIds(int scaleId, int salaryId) {
        this.scaleId = scaleId;
        this.salaryId = salaryId;

        return this;
    }

    public DemandSelectorPopup setData(List<SelectorDemandEntity> scaleData, List<SelectorDemandEntity> salaryData) {
        this.scaleData = scaleData;
        this.salaryData = salaryData;

        return this;
    }

    /**
     * Sets the data before selecting, so that selectById marks entities in the new lists. This
     * writes the isSelect flag on the caller's entities.
     */
    public DemandSelectorPopup apply() {
        scaleAdapter.setData(scaleData);
        salaryAdapter.setData(salaryData);
        scaleAdapter.selectById(scaleId);
        salaryAdapter.selectById(salaryId);

        return this;
    }

    public DemandSelectorPopup setOnConfirmListener(ConfirmListener listener) {
        this.listener = listener;

        return this;
    }

}
