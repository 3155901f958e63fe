/*
 * Shows the papers of one module, chosen by the QBANK_PAPER_TYPE extra (real papers by default),
 * with optional year and region filters. onCreate builds the adapter for the type, then asks the
 * year and region presenters once with the module parameters. Their answers fill the years and
 * cities lists and show or hide each filter button. The paper list is requested by loadPapers in
 * onResume and after every filter pick, combining the module parameters with the current year and
 * cityId. Special practice uses a separate presenter call, but both answers land in
 * pagerListSuccess, which replaces the rows and toggles the empty label.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.adpater.PaperListAdapter;
import com.evdanix.qbankbase.adpater.QbankChoiceYearAdapter;
import com.evdanix.qbankbase.adpater.RealQuestionsAdapter;
import com.evdanix.qbankbase.adpater.SpecialPracticeLev2Adapter;
import com.evdanix.qbankbase.bean.CityList;
import com.evdanix.qbankbase.bean.ListYearVo;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.ui.qbanklist.contract.CityListContract;
import com.evdanix.qbankbase.ui.qbanklist.contract.ListYearContract;
import com.evdanix.qbankbase.ui.qbanklist.contract.PaperListContract;
import com.evdanix.qbankbase.ui.qbanklist.presenter.PagerListPresenter;
import com.evdanix.qbankbase.ui.qbanklist.presenter.PaperListCityPresenter;
import com.evdanix.qbankbase.ui.qbanklist.presenter.PaperListYearPresenter;
import com.evdanix.qbankbase.util.ListFilterPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 试卷列表 of one module (extra QBANK_PAPER_TYPE): real papers (locked behind force sharing, by
 * year and region), special practice, predicted papers, brush and the others; the year and region
 * filters show when the server has years / regions for the module.
 */
public class QbankPaperListActivity extends QbankBaseActivity implements PaperListContract.PaperListView,
        ListYearContract.ListYearView, CityListContract.CityListView, View.OnClickListener {

    private PagerListPresenter presenter;
    private PaperListYearPresenter yearPresenter;
    private PaperListCityPresenter cityPresenter;
    private BaseQuickAdapter<PaperList.PaperListItem, ?> adapter;
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvYear;
    private TextView tvCity;
    private TextView tvEmpty;
    private RecyclerView recyclerView;
    private final ArrayList<ListYearVo.Year> years = new ArrayList<>();
    private final List<CityList.City> cities = new ArrayList<>();
    private int paperType;
    /** -1: all years; 0: all regions. */
    private int year = -1;
    private int cityId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initView, because the adapter choice and loadPapers both branch on
        // it.
        paperType = getIntent().getIntExtra("QBANK_PAPER_TYPE", ListFilterPopup.TypeConstants.getTypeReal());
        setContentView(getCreateViewLayoutId());
        initView();
        initListener();
        presenter = new PagerListPresenter(this);
        yearPresenter = new PaperListYearPresenter(this);
        cityPresenter = new PaperListCityPresenter(this);
        // Filter options are fetched once per screen, with no year or region in the request, so
        // picking a filter does not change them.
        yearPresenter.loadPaperListYear(this, moduleParams());
        cityPresenter.loadPaperListCity(this, moduleParams());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so papers handed in meanwhile show their new state.
        loadPapers();
    }

    public int getCreateViewLayoutId() {
        return R.layout.qbank_activity_paper_list;
    }

    public void initView() {
        tvBack = findViewById(R.id.qbank_paper_list_tv_back);
        tvTitle = findViewById(R.id.qbank_paper_list_tv_title);
        tvYear = findViewById(R.id.qbank_paper_list_tv_year);
        tvCity = findViewById(R.id.qbank_paper_list_tv_city);
        tvEmpty = findViewById(R.id.qbank_paper_list_tv_empty);
        recyclerView = findViewById(R.id.qbank_paper_list_rv);
        String title = getIntent().getStringExtra("QBANK_PAPER_TITLE");
        tvTitle.setText(title == null ? "" : title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Real papers get the adapter that takes the fragment manager, and special practice gets
        // its own adapter. Every other type shares RealQuestionsAdapter, which is told the type.
        if (paperType == ListFilterPopup.TypeConstants.getTypeReal()) {
            adapter = new PaperListAdapter(this, paperType, getFragmentManager());
        } else if (paperType == ListFilterPopup.TypeConstants.getTypeSpecial()) {
            adapter = new SpecialPracticeLev2Adapter();
        } else {
            RealQuestionsAdapter realAdapter = new RealQuestionsAdapter();
            realAdapter.setPaperType(paperType);
            adapter = realAdapter;
        }
        recyclerView.setAdapter(adapter);
    }

    public void initListener() {
        tvBack.setOnClickListener(this);
        tvYear.setOnClickListener(this);
        tvCity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.qbank_paper_list_tv_back) {
            finish();
        } else if (id == R.id.qbank_paper_list_tv_year) {
            QbankChoiceYearAdapter yearAdapter = new QbankChoiceYearAdapter(this);
            // Built from the years delivered so far; before that answer arrives the popup is
            // empty.
            yearAdapter.setYears(years);
            showFilter(tvYear, yearAdapter, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                    // The row whose value is -1 restores the default label; any other value shows
                    // the year itself.
                    year = years.get(position).getValue();
                    tvYear.setText(year == -1 ? getString(R.string.qbank_paper_list_year) : String.valueOf(year));
                    loadPapers();
                }
            });
        } else if (id == R.id.qbank_paper_list_tv_city) {
            // Names are rebuilt on each tap from the current cities, with an all-regions row added
            // in front.
            List<String> names = new ArrayList<>();
            names.add(getString(R.string.qbank_paper_list_city_all));
            for (CityList.City city : cities) {
                names.add(city.getName());
            }
            // Reuses the year row layout and text view, so both filter popups share one row look.
            showFilter(tvCity, new ArrayAdapter<>(this, R.layout.qbank_item_choice_year, R.id.qbank_tv_year, names),
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                            // Position 0 is the added all-regions row, so each city row sits one
                            // place later than in cities. Example: with cities [A id 12, B id 30],
                            // tapping position 2 reads cities.get(1), giving cityId 30 and label
                            // B. Position 0 gives cityId 0.
                            cityId = position == 0 ? 0 : cities.get(position - 1).getId();
                            tvCity.setText(position == 0 ? getString(R.string.qbank_paper_list_city) : cities.get(position - 1).getName());
                            loadPapers();
                        }
                    });
        }
    }

    /** A drop-down list under the filter; a pick closes it. */
    private void showFilter(View anchor, ListAdapter listAdapter, final AdapterView.OnItemClickListener listener) {
        View content = View.inflate(this, R.layout.qbank_pop_paper_list_filter, null);
        ListView listView = content.findViewById(R.id.qbank_pop_paper_list_filter_lv);
        listView.setAdapter(listAdapter);
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                // Closed before the caller's handler runs, so each handler only has to apply the
                // pick.
                popup.dismiss();
                listener.onItemClick(parent, view, position, itemId);
            }
        });
        popup.setOutsideTouchable(true);
        // Opens directly below the anchor, aligned to its start edge.
        popup.showAsDropDown(anchor, 0, 0, Gravity.START);
    }

    /** a: SKU, b: subject, c: paper type. */
    private HashMap<String, Object> moduleParams() {
        // A new map each call. loadPapers adds d and e to its own copy, so the filter requests
        // never carry a year or region.
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserManager.getVersionInfo().getSkuCode());
        params.put("b", UserManager.getVersionInfo().getSubjectCode());
        params.put("c", paperType);
        return params;
    }

    /** The module's papers, d: year (-1 all), e: region (0 all). */
    private void loadPapers() {
        HashMap<String, Object> params = moduleParams();
        // The current filters are read at call time, so a reload after a pick uses the new values.
        params.put("d", year);
        params.put("e", cityId);
        // Special practice is fetched by its own presenter method, and its answer arrives in
        // sepecialPracticeScuccess.
        if (paperType == ListFilterPopup.TypeConstants.getTypeSpecial()) {
            presenter.loadSpecialPractice(this, params);
        } else {
            presenter.loadPagerList(this, params);
        }
    }

    @Override
    public void pagerListSuccess(PaperList paperList) {
        List<PaperList.PaperListItem> items = new ArrayList<>();
        // A null answer or a null list counts as empty, so the empty label shows instead of a
        // crash.
        if (paperList != null && paperList.getList() != null) {
            items.addAll(paperList.getList());
        }
        adapter.setNewData(items);
        tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void sepecialPracticeScuccess(PaperList paperList) {
        // Special practice results get the same row replacement and empty label as other modules.
        pagerListSuccess(paperList);
    }

    @Override
    public void getPaperListYearSuccess(List<? extends ListYearVo.Year> list) {
        years.clear();
        if (list != null) {
            years.addAll(list);
        }
        // The year button shows only when the module has years; a failed request hides it.
        tvYear.setVisibility(years.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getPaperListYearFailure() {
        tvYear.setVisibility(View.GONE);
    }

    @Override
    public void getPaperListCitySuccess(List<? extends CityList.City> list) {
        cities.clear();
        if (list != null) {
            cities.addAll(list);
        }
        // Likewise, the region button shows only when the module has regions.
        tvCity.setVisibility(cities.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
