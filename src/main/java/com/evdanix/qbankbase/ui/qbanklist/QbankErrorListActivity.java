/*
 * Lists the titles the user answered wrong for the current SKU and subject, filtered by paper
 * type. ErrorListPresenter loads them in onCreate, after every filter choice and after every
 * removal, and each result replaces the whole list. Tapping a row opens a MessageDialog with the
 * title's text. There, remove sends removeErrorTitle, whose success triggers the reload, and redo
 * opens QbankAnswerActivity with source 6 and the title's paper id. The filter popup reports its
 * choice back to onFilterClick through ListFilterClickListener.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.qbankbase.adpater.ErrorListAdapter;
import com.evdanix.qbankbase.bean.ErrorListVo;
import com.evdanix.qbankbase.state.QBankSession;
import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.ui.qbanklist.contract.ErrorListContract;
import com.evdanix.qbankbase.ui.qbanklist.presenter.ErrorListPresenter;
import com.evdanix.qbankbase.util.ListFilterClickListener;
import com.evdanix.qbankbase.util.ListFilterPopup;
import com.evdanix.qbankbase.view.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 错题本: the titles the user answered wrong, with how often, filtered by paper type (0 = all)
 * from the list filter popup. A title tapped is redone (its paper again, source 6) or removed from the book.
 */
public class QbankErrorListActivity extends QbankBaseActivity implements ErrorListContract.ErrorListView,
        ListFilterClickListener, View.OnClickListener {

    private ErrorListPresenter presenter;
    private ErrorListAdapter adapter;
    /**
     * One popup holder is kept for the activity's whole life and is used both to show the filter
     * and in onFilterClick.
     */
    private final ListFilterPopup filterPopup = new ListFilterPopup();
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvFilter;
    private TextView tvEmpty;
    private RecyclerView recyclerView;
    /**
     * The chosen filter, 0 until the user picks one. loadList converts it through
     * QBankSession.getPaperType before sending it.
     */
    private int filterType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getCreateViewLayoutId());
        initView();
        initListener();
        presenter = new ErrorListPresenter(this);
        loadList(true);
    }

    public int getCreateViewLayoutId() {
        return R.layout.qbank_activity_list;
    }

    public void initView() {
        tvBack = findViewById(R.id.qbank_list_tv_back);
        tvTitle = findViewById(R.id.qbank_list_tv_title);
        tvFilter = findViewById(R.id.qbank_list_tv_filter);
        tvEmpty = findViewById(R.id.qbank_list_tv_empty);
        recyclerView = findViewById(R.id.qbank_list_rv);
        tvTitle.setText(R.string.qbank_error_list_title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ErrorListAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void initListener() {
        tvBack.setOnClickListener(this);
        tvFilter.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The item is read from the adapter's current data at the tapped position, so a
                // tap always acts on the row that is shown.
                showItemDialog(adapter.getItem(position));
            }
        });
    }

    /** Redo or remove one title of the book. */
    private void showItemDialog(final ErrorListVo.ErrorListItem item) {
        MessageDialog dialog = new MessageDialog(this);
        // The content is HTML; Html.fromHtml(...).toString() turns it into plain text for the
        // dialog, and null content gives an empty message.
        dialog.setMessageText(item.getContent() == null ? "" : Html.fromHtml(item.getContent()).toString());
        dialog.setNegativeAction(getString(R.string.qbank_error_remove), new MessageDialog.OnDialogClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface) {
                // The dialog is closed before the request, so the reload triggered by
                // removeSuccess redraws the list behind no dialog.
                dialogInterface.dismiss();
                removeTitle(item.getTitleId());
            }
        });
        dialog.setPositiveAction(getString(R.string.qbank_error_redo), new MessageDialog.OnDialogClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                Intent intent = new Intent(QbankErrorListActivity.this, QbankAnswerActivity.class);
                intent.putExtra("QBANK_PAPER_SOURCE", 6);
                // The key sent is the paper id, as a string, and not the title id, so the whole
                // paper is opened again.
                intent.putExtra("QBANK_PRIMARY_KEY", String.valueOf(item.getPaperId()));
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /** a: SKU, b: subject, c: the title. */
    private void removeTitle(int titleId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserManager.getVersionInfo().getSkuCode());
        params.put("b", UserManager.getVersionInfo().getSubjectCode());
        params.put("c", titleId);
        // On success the presenter calls removeSuccess, which reloads the list.
        presenter.removeErrorTitle(this, params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qbank_list_tv_back) {
            finish();
        } else if (v.getId() == R.id.qbank_list_tv_filter) {
            filterPopup.createListFilterPopup(this, this).showAsDropDown(tvFilter, 0, 0, Gravity.END);
        }
    }

    /** a: SKU, b: subject, c: paper type filter. */
    private void loadList(boolean refresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserManager.getVersionInfo().getSkuCode());
        params.put("b", UserManager.getVersionInfo().getSubjectCode());
        // The value sent as "c" is the one QBankSession derives from filterType, not filterType
        // itself.
        params.put("c", QBankSession.getPaperType(filterType));
        presenter.loadErrorList(this, params, refresh);
    }

    @Override
    public void onFilterClick(int type) {
        filterType = type;
        filterPopup.createListFilterPopup(this, this).dismiss();
        // A new filter always reloads from the first page.
        loadList(true);
    }

    @Override
    public void errorListSuccess(ErrorListVo result, boolean loadMore) {
        ArrayList<ErrorListVo.ErrorListItem> items = new ArrayList<>();
        if (result != null && result.getList() != null) {
            items.addAll(result.getList());
        }
        adapter.setNewData(items);
        tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void errorListFailure(boolean loadMore) {
        // A failed load keeps the rows already shown and shows the empty label only when the list
        // is empty.
        tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void removeSuccess() {
        // The list is reloaded from the first page, so the removed title disappears only after the
        // server has confirmed it.
        loadList(true);
    }
}
