/*
 * Teacher settings screen built on TitleActivity. onViewCreated fetches the session, fills each
 * row with a default label and wires the gag and mic toggles. Each picker method opens a list
 * dialog through choose, maps the chosen index to a room value and sends it. A row label changes
 * only in the success callback built by showOnSuccess. Toggles flip at once, and revertOnFailure
 * flips them back if the request fails. The speaker limit is kept only in mMaxSpeakers, and
 * SettingViewHolder binds the content views and forwards its click methods to the activity.
 */
package com.bokecc.ccsskt.example.activity;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.bokecc.ccsskt.example.R;
import com.bokecc.ccsskt.example.base.TitleActivity;
import com.bokecc.ccsskt.example.view.ItemLayout;
import com.bokecc.ccsskt.example.view.ToggleButton;
import com.bokecc.sskt.CCInteractSession;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 房间设置 (teacher): media mode, speaking mode, speaker count, bitrates, gag, mic, and taking
 * everyone off the mic. Each change goes to the room server; the row shows the new value once the
 * server has taken it.
 */
public class SettingActivity extends TitleActivity {

    /** Video modes as RoomRequests.setVideoMode takes them. */
    private static final int MEDIA_AUDIO = 0;
    private static final int MEDIA_BOTH = 1;
    /** Speaking modes as RoomRequests.setClassType takes them. */
    private static final int LIANMAI_NAMED = 0;
    private static final int LIANMAI_FREE = 1;
    private static final int LIANMAI_AUTO = 2;
    /**
     * Bitrate values for the five labels of bitrateNames, matched by index: lowest is 200 and
     * highest is 1000. Both arrays must keep the same length and order, because the dialog index
     * picks from both.
     */
    private static final int[] BITRATES = {200, 300, 500, 800, 1000};
    /**
     * Upper end of the speaker-count picker and the starting value of mMaxSpeakers.
     */
    private static final int MAX_SPEAKERS = 6;

    /**
     * These labels serve both as row values and as dialog items, so a row shows exactly the string
     * that was picked.
     */
    String mMediaTypeBoth;
    String mMediaTypeAudio;
    String mLianmaiTypeFree;
    String mLianmaiTypeNamed;
    String mLianmaiTypeAuto;
    String mBitrateTip;
    String lowest;
    String lower;
    String medium;
    String higher;
    String highest;
    String kickTip;

    private SettingViewHolder mHolder;
    private CCInteractSession mSession;
    /**
     * Held only on this screen and reset to MAX_SPEAKERS each time the activity is created.
     */
    private int mMaxSpeakers = MAX_SPEAKERS;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onViewCreated() {
        mSession = CCInteractSession.getInstance();
        mTitle.setText(R.string.setting_title);
        mRight.setVisibility(View.GONE);
        // The holder binds against mContent, the frame TitleActivity filled with activity_setting,
        // so the rows must already exist there.
        mHolder = new SettingViewHolder(mContent);
        // The initial labels assume both media, named speaking, six speakers and medium bitrates.
        // They are set here, not read from the server.
        mHolder.mMediaModeSetting.setValue(mMediaTypeBoth);
        mHolder.mLianmaiSetting.setValue(mLianmaiTypeNamed);
        mHolder.mLoopPlayTime.setValue(String.valueOf(mMaxSpeakers));
        mHolder.mSBitrate.setValue(medium);
        mHolder.mTBitrate.setValue(medium);
        mHolder.mGag.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(final boolean on) {
                // The toggle's on state means gagged, so the call sends !on as "allowed":
                // switching on sends false. If the server refuses, revertOnFailure switches the
                // toggle back off.
                mSession.setChatAllowed(SettingActivity.this, !on, revertOnFailure(mHolder.mGag, on));
            }
        });
        mHolder.mMic.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The mic toggle uses the same inversion: on means audio is not allowed.
                mSession.setAudioAllowed(SettingActivity.this, !on, revertOnFailure(mHolder.mMic, on));
            }
        });
    }

    /**
     * Builds a callback that undoes a toggle the user has already flipped. If on is true the
     * toggle was switched on, so a failure switches it off, and the reverse; either way the error
     * is then shown.
     */
    private CCInteractSession.AtlasCallBack<Void> revertOnFailure(final ToggleButton button, final boolean on) {
        return new CCInteractSession.AtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void v) {
            }

            @Override
            public void onFailure(String err) {
                if (on) {
                    button.setToggleOff();
                } else {
                    button.setToggleOn();
                }
                toast(err);
            }
        };
    }

    /**
     * Delays the row update until the server accepts the change. On success the item shows value;
     * on failure the row keeps its previous label and only the error is shown.
     */
    private CCInteractSession.AtlasCallBack<Void> showOnSuccess(final ItemLayout item, final String value) {
        return new CCInteractSession.AtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void v) {
                item.setValue(value);
            }

            @Override
            public void onFailure(String err) {
                toast(err);
            }
        };
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shared list dialog. The listener receives the clicked index, which each caller uses to index
     * its own parallel arrays.
     */
    private void choose(String title, final String[] items, final DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setTitle(title).setItems(items, listener).show();
    }

    private String[] bitrateNames() {
        // The order must match BITRATES: index 2 is medium, which sends 500.
        return new String[]{lowest, lower, medium, higher, highest};
    }

    void mediaSetting() {
        final String[] items = {mMediaTypeBoth, mMediaTypeAudio};
        choose(mHolder.mMediaModeSetting.getTitle(), items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog lists both first and audio second, the reverse of the constant
                // values. So index 0 sends MEDIA_BOTH (1) and index 1 sends MEDIA_AUDIO (0).
                mSession.setVideoMode(SettingActivity.this, which == 0 ? MEDIA_BOTH : MEDIA_AUDIO,
                        showOnSuccess(mHolder.mMediaModeSetting, items[which]));
            }
        });
    }

    void lianmaiSetting() {
        final String[] items = {mLianmaiTypeNamed, mLianmaiTypeFree, mLianmaiTypeAuto};
        // Parallel to items: picking index 2, the auto label, sends LIANMAI_AUTO (2).
        final int[] types = {LIANMAI_NAMED, LIANMAI_FREE, LIANMAI_AUTO};
        choose(mHolder.mLianmaiSetting.getTitle(), items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSession.setClassType(SettingActivity.this, types[which],
                        showOnSuccess(mHolder.mLianmaiSetting, items[which]));
            }
        });
    }

    /** How many students may speak at once; kept on this screen, the room server has no such setting. */
    void maxLianmai() {
        // Items read 1 to MAX_SPEAKERS, so index which stands for which + 1 speakers; the third
        // entry gives 3.
        final String[] items = new String[MAX_SPEAKERS];
        for (int i = 0; i < MAX_SPEAKERS; i++) {
            items[i] = String.valueOf(i + 1);
        }
        choose(mHolder.mLoopPlayTime.getTitle(), items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Applied at once with no server call, unlike the other rows.
                mMaxSpeakers = which + 1;
                mHolder.mLoopPlayTime.setValue(items[which]);
            }
        });
    }

    void sBitrate() {
        final String[] items = bitrateNames();
        choose(mBitrateTip, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking index 3 sends BITRATES[3], which is 800, as the publisher bitrate.
                // tBitrate does the same for the talker bitrate.
                mSession.setPublisherBitrate(SettingActivity.this, BITRATES[which],
                        showOnSuccess(mHolder.mSBitrate, items[which]));
            }
        });
    }

    void tBitrate() {
        final String[] items = bitrateNames();
        choose(mBitrateTip, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSession.setTalkerBitrate(SettingActivity.this, BITRATES[which],
                        showOnSuccess(mHolder.mTBitrate, items[which]));
            }
        });
    }

    void allDownMai() {
        // Asks for confirmation first, and only OK sends kickAllDownMai. The success toast is the
        // only feedback, since no row changes.
        new AlertDialog.Builder(this).setMessage(kickTip)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSession.kickAllDownMai(SettingActivity.this, new CCInteractSession.AtlasCallBack<Void>() {
                            @Override
                            public void onSuccess(Void v) {
                                toast(getString(R.string.setting_down_mai_done));
                            }

                            @Override
                            public void onFailure(String err) {
                                toast(err);
                            }
                        });
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        // mHolder is null if onViewCreated never ran. The holder's views are unbound here, before
        // TitleActivity's own unbind runs in super.onDestroy.
        if (mHolder != null) {
            mHolder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Bound to the content frame. Its click methods only forward to the activity's methods of the
     * same name.
     */
    final class SettingViewHolder {
        ToggleButton mGag;
        ToggleButton mMic;
        ItemLayout mMediaModeSetting;
        ItemLayout mLianmaiSetting;
        ItemLayout mLoopPlayTime;
        ItemLayout mSBitrate;
        ItemLayout mTBitrate;

        private final Unbinder mUnbinder;

        SettingViewHolder(View view) {
            mUnbinder = ButterKnife.bind(this, view);
        }

        void mediaSetting() {
            SettingActivity.this.mediaSetting();
        }

        void lianmaiSetting() {
            SettingActivity.this.lianmaiSetting();
        }

        void maxLianmai() {
            SettingActivity.this.maxLianmai();
        }

        void sBitrate() {
            SettingActivity.this.sBitrate();
        }

        void tBitrate() {
            SettingActivity.this.tBitrate();
        }

        void allDownMai() {
            SettingActivity.this.allDownMai();
        }

        void unbind() {
            mUnbinder.unbind();
        }
    }
}
