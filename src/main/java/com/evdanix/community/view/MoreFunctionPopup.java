/*
 * Builds a focusable popup that lists MoreFunctionBean items in a vertical RecyclerView and
 * forwards the caller's click listener to the adapter. The constructor inflates the layout, wires
 * the adapter and listener, then sets the size and touch behaviour. setFunctions later swaps the
 * list on that same adapter.
 */
package com.evdanix.community.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evdanix.community.R;
import com.evdanix.community.entity.MoreFunctionBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.library.duia_utils.DensityUtils;

import java.util.List;

public class MoreFunctionPopup extends PopupWindow{
    private Context context;
    private View contentView;
    private RecyclerView recyclerView;
    private MoreFunctionAdapter adapter;

    public MoreFunctionPopup(Context context, List<MoreFunctionBean> functions, BaseRecyclerAdapter.OnItemClickListener onItemClickListener){
        super(context);
        this.context = context;
        LayoutInflater inflater =(LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        contentView = inflater.inflate(R.layout.popup_morefunction, null);
        // 配置控件
        recyclerView = (RecyclerView)contentView.findViewById(R.id.rv_functionpop);
        adapter = new MoreFunctionAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Data and listener both go to the adapter, so item clicks reach the caller without the
        // popup handling them.
        adapter.setData(functions);
        adapter.setOnItemClickListener(onItemClickListener);
        //设置弹出窗体的View
        this.setContentView(contentView);
        // A background drawable, here transparent, together with outside-touchable lets a tap
        // outside the window dismiss it.
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        // Width is fixed at 88 dp, converted to pixels for the current screen density, while the
        // height follows the list.
        this.setWidth(DensityUtils.dp2px(context,88.0F));
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可获取焦点
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false never consumes a touch, so events continue to the popup's normal
                // handling.
                return false;
            }
        });
    }

    /**
     * Replaces the shown list, reusing the adapter made in the constructor.
     */
    public void setFunctions(List<MoreFunctionBean> functions) {
        adapter.setData(functions);
    }
}
