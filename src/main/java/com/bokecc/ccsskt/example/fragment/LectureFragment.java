/*
 * Drives the lecture screen's views. onCreateView inflates the layout, hides three views, syncs
 * the page controls with the DocView and shows any tip given earlier. The page buttons,
 * full-screen swap and paint toggle only change visibility or move the DocView page. Each page
 * move is followed by showPage, so the progress bar and the back and forward buttons match the
 * current page. A tip can arrive before the view exists; it is kept in mTip and shown once
 * onCreateView runs.
 */
package com.bokecc.ccsskt.example.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.ccsskt.example.R;
import com.bokecc.ccsskt.example.view.DocView;
import com.github.rongi.rotate_layout.layout.RotateLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 讲课区: the document board (pages, full screen, paint) and the video area of the room. Until the
 * room's live part starts, the prepare layout covers the board and tells why.
 */
public class LectureFragment extends Fragment {

    RelativeLayout mDocArea;
    RelativeLayout mDocBottomLayout;
    ProgressBar mDocProgress;
    DocView mDocView;
    ImageButton mDocBack;
    ImageButton mDocForward;
    ImageButton mImgGrid;
    ImageButton mFullScreen;
    RelativeLayout mPrepareLayout;
    ProgressBar mPrepareBar;
    TextView mUpdateTip;
    ImageButton mExitFullScreen;
    RelativeLayout mVVideoLayout;
    RelativeLayout mHVideoLayout;
    RelativeLayout mVideoFullScreenLayout;
    RelativeLayout mSurfaceContainer;
    RelativeLayout mOtherLayout;
    ImageView mMicClose;
    RotateLayout mDocRotate;
    RelativeLayout mVideoLayout;
    RelativeLayout mVideoSurfaceContainer;
    RelativeLayout mDrawLayout;
    ImageButton mDrawPaint;

    private Unbinder mUnbinder;
    /**
     * Last tip passed to showTip. onCreateView shows it when the view is created later, and getTip
     * returns it while no text view exists.
     */
    private String mTip;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lecture, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // The exit button, the video full-screen layout and the paint layout start hidden.
        // docFullScreen shows the exit button again and showPaint shows the paint layout again.
        mExitFullScreen.setVisibility(View.GONE);
        mVideoFullScreenLayout.setVisibility(View.GONE);
        mDrawLayout.setVisibility(View.GONE);
        showPage();
        if (mTip != null) {
            showTip(mTip);
        }
        return view;
    }

    /** Covers the board with the given reason (the room has not started, or cannot play here). */
    public void showTip(String tip) {
        mTip = tip;
        // Before onCreateView the views are absent, so only the tip is stored and onCreateView
        // shows it.
        if (mPrepareLayout == null) {
            return;
        }
        mPrepareLayout.setVisibility(View.VISIBLE);
        mPrepareBar.setVisibility(View.GONE);
        mUpdateTip.setText(tip);
    }

    public CharSequence getTip() {
        // Falls back to the stored tip when the text view is absent.
        return mUpdateTip == null ? mTip : mUpdateTip.getText();
    }

    /** Shows or hides the video area. */
    public void toggleVideos() {
        mVideoLayout.setVisibility(mVideoLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Example: 5 pages on page 0 gives max 5, progress 1, back off and forward on. With 0 pages
     * the max stays at 1, progress is 0 and both buttons are off.
     */
    private void showPage() {
        int count = mDocView.getPageCount();
        mDocProgress.setMax(Math.max(count, 1));
        mDocProgress.setProgress(count == 0 ? 0 : mDocView.getPage() + 1);
        mDocBack.setEnabled(count > 0 && mDocView.getPage() > 0);
        mDocForward.setEnabled(count > 0 && mDocView.getPage() < count - 1);
    }

    void toggleOperatingArea() {
        mDocBottomLayout.setVisibility(mDocBottomLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Moves one page and then refreshes the controls. showPage disables back on the first page and
     * forward on the last.
     */
    void docBack() {
        mDocView.showPage(mDocView.getPage() - 1);
        showPage();
    }

    void docForward() {
        mDocView.showPage(mDocView.getPage() + 1);
        showPage();
    }

    void showDocImgGrid() {
        // Reacts only when the document has no pages, with a short toast.
        if (mDocView.getPageCount() == 0) {
            Toast.makeText(getContext(), R.string.lecture_no_doc, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the whole video area and swaps the full-screen button for the exit button.
     * docExitFullScreen undoes each of these three steps.
     */
    void docFullScreen() {
        mVideoLayout.setVisibility(View.GONE);
        mFullScreen.setVisibility(View.GONE);
        mExitFullScreen.setVisibility(View.VISIBLE);
    }

    void docExitFullScreen() {
        mVideoLayout.setVisibility(View.VISIBLE);
        mFullScreen.setVisibility(View.VISIBLE);
        mExitFullScreen.setVisibility(View.GONE);
    }

    void showPaint() {
        mDrawLayout.setVisibility(mDrawLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void doExitVideoFullScreen() {
        mVideoFullScreenLayout.setVisibility(View.GONE);
    }

    public void doUndo() {
        mDocView.undo();
    }

    @Override
    public void onDestroyView() {
        // Unbinds once and clears the reference, so a repeated call does nothing, before the
        // fragment view is torn down.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }
}
