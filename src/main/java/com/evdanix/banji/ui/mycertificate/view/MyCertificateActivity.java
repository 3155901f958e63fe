/*
 * Shows the user's professional certificates in a vertical list and switches a ProgressFrameLayout
 * between loading, content, empty and error states as the presenter reports back.
 * initDataBeforeView creates the presenter that initDataAfterView later asks to load. Results
 * arrive through the CertificateView methods, and item taps come back through OnItemClick. The
 * lifecycle overrides pass start, stop, post-create and post-resume events to the NBS tracing
 * agent before calling the superclass.
 */
package com.evdanix.banji.ui.mycertificate.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdanix.banji.R;
import com.evdanix.banji.ui.mycertificate.adapter.CertificateAdapter;
import com.evdanix.banji.ui.mycertificate.bean.CertificateEntity;
import com.evdanix.banji.ui.mycertificate.contract.CertificateContract;
import com.evdanix.banji.ui.mycertificate.presenter.CertificatePresenter;
import com.evdanix.library.share.ShareHelper;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.impl.ItemClickListener;
import duia.duiaapp.core.view.ProgressFrameLayout;
import duia.duiaapp.core.view.TitleView;

import java.util.List;

@NBSInstrumented
public class MyCertificateActivity extends DActivity implements CertificateContract.CertificateView, ItemClickListener, TraceFieldInterface {

    private TitleView title_view;
    private ProgressFrameLayout state_layout;
    private RecyclerView rv_myclass_certificate;

    private CertificateAdapter adapter;
    private CertificatePresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_banji_mycertificate;
    }

    @Override
    public void initDataBeforeView() {
        // Creating the presenter here gives initDataAfterView a presenter to call loadData on. The
        // presenter keeps this activity as its view.
        presenter = new CertificatePresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        title_view = (TitleView) FBIA(R.id.title_view);
        state_layout = (ProgressFrameLayout) FBIA(R.id.state_layout);
        rv_myclass_certificate = (RecyclerView) FBIA(R.id.rv_myclass_certificate);
    }

    @Override
    public void initDataAfterView() {
        presenter.loadData();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        title_view.setLeftButton(R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                // The trace enter and exit calls bracket the back action so the tracing agent
                // records this click.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setMiddleTitle(getString(R.string.class_my_zhengshu), 18, R.color.cl_333333);
        rv_myclass_certificate.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void nullData() {
        state_layout.showEmpty();
    }

    @Override
    public void noNetData() {
        state_layout.showError();
    }

    @Override
    public void showWait() {
        state_layout.showLoading();
    }

    @Override
    public void hideWait() {
        state_layout.showContent();
    }

    @Override
    public void OnItemClick(int position, Object item, int type) {
        // Only type 1 acts. It shares the tapped certificate using its title and url with the
        // launcher icon, and every other type is ignored.
        switch (type) {
            case 1:
                ShareHelper.shareWithImageResource(this, "", ((CertificateEntity) item).getTitle(), ((CertificateEntity) item).getUrl(), R.drawable.ic_launcher);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the tracing calls run here; no view action is tied to this handler.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void resetCertificate(List<CertificateEntity> list) {
        // The first result creates the adapter around the given list. Later results replace the
        // adapter's existing entries with the new ones and refresh, so the RecyclerView keeps a
        // single adapter instance.
        if (adapter == null) {
            adapter = new CertificateAdapter(this, R.layout.item_banji_mycertificate, list, this);
            rv_myclass_certificate.setAdapter(adapter);
        } else {
            adapter.getDatas().clear();
            adapter.getDatas().addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each of these lifecycle hooks notifies the NBS agent with the class name before
        // delegating to the superclass.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
