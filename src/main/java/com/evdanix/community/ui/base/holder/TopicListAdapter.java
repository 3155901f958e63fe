/*
 * Binds a list of community topics into recycler rows and handles the taps on each row. The
 * constructor reads the logged-in user once to fix the role and id, and reads the board id from
 * DataCache; these fields decide the same-question label, which checks a tap must pass, and the
 * lock key. bindTopic is the per-row path: it splits into user, type, counts, collect,
 * same-question and click wiring. A tap checks the community lock and the network, then calls
 * CountRequest. On success the callback edits the bean in data, rebinds only the affected views if
 * the holder still shows that row, plays an animation and sets CommunityConfig.dataChanged.
 */
package com.evdanix.community.ui.base.holder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.community.R;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.model.CountRequest;
import com.evdanix.community.utils.ActivityNavigator;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.CommonUtils;
import com.evdanix.community.utils.CommunityConfig;
import com.evdanix.library.duia_utils.ImageLoader;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.library.duia_utils.SpUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.cache.DataCache;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;
import duia.duiaapp.login.core.model.UserInfoEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Rows come from the inherited data list, which every bind and callback indexes by adapter
 * position; the item layout comes from the inherited inflate helper.
 */
public class TopicListAdapter extends BaseRecyclerAdapter<HomePageTopicsBean, TopicViewHolder> {

    private Context context;
    /**
     * Created on the thread that builds the adapter; playCollectAnimation uses it to hide the
     * burst view after a fixed delay.
     */
    private Handler handler = new Handler();
    private int userRole = 0; //0-学生,1-老师
    /**
     * Both constructor branches overwrite this, so the initial 1 is never used in a request.
     */
    private int userId = 1;
    /**
     * Stays 0 when the cached "bbsId" string is empty, so the lock key read on taps is then
     * "communityLock0".
     */
    private int bbsId = 0;
    public DataCache configStore;
    private UserInfoEntity userInfo;
    /**
     * Issues the collect, cancel-collect and same-question requests whose callbacks update data.
     */
    private CountRequest model;

    /**
     * Role, user id and board id are captured here only, so a later change of login or board is
     * not seen by an existing adapter.
     */
    public TopicListAdapter(Context context) {
        super(context);
        this.context = context;
        this.configStore = DataCache.getInstance(this.context);
        model = new CountRequest(context) ;

        userInfo = LoginUserManager.getInstance().getUserInfo();//获取登录用户的信息
        // Any type above 0 counts as a teacher and uses the admin id; 0 or below uses the normal
        // user id.
        if (userInfo.getType() > 0) {//判断用户是否为老师
            userRole = 1;
            userId = userInfo.getAdminId();
        } else {
            userRole = 0;
            userId = userInfo.getId();
        }
        if (!TextUtils.isEmpty(configStore.getString("bbsId"))) {
            // Integer.valueOf throws NumberFormatException on a non-numeric cached value, so the
            // constructor then fails.
            bbsId = Integer.valueOf(configStore.getString("bbsId"));
        }
    }

    @Override
    protected void bindItem(TopicViewHolder holder, int position) {
        // Hook called by the base adapter for each row; all binding goes through bindTopic.
        bindTopic(holder, position);
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same topic layout.
        return createTopicHolder(parent, viewType);
    }


    public TopicViewHolder createTopicHolder(ViewGroup parent, int viewType) {
        // The layout is inflated against the parent through the base adapter's inflate helper.
        return new TopicViewHolder(inflate(R.layout.item_topics, parent));
    }

    /**
     * Rows are recycled, so each step must set every view state in both of its branches. bindType
     * sets the visibility of the same-question view and bindSameQuestion its text and color.
     * Listeners are rebound on every bind, so they use the position this holder shows now.
     */
    protected void bindTopic(final TopicViewHolder holder, final int position) {
        //用户信息
        bindUser(holder, position);
        //类别
        bindType(holder, position);
        //浏览数,回复数
        bindCounts(holder, position);
        //收藏
        bindCollect(holder, position);
        //同问
        bindSameQuestion(holder, position);
        //操作
        bindActions(holder, position);

    }

    /**
     * Avatar, name and teacher flag are set from the topic's user, and cleared when it has none. The creation time is
     * set in every case.
     */
    private void bindUser(TopicViewHolder holder, int position) {
        if (data.get(position).getUser() != null) {//当用户存在时
            // Restores visibility because a recycled holder may have been hidden by a row without
            // a user.
            holder.getUserHead().setVisibility(View.VISIBLE);
            // The image is requested at the avatar's layout width and height, center-cropped, with
            // two fallback drawables from resources.
            ImageLoader.loadImage(
                    context, holder.getUserHead(), CommonUtils.getImageUri(data.get(position).getUser().getPicUrl()),
                    holder.getUserHead().getLayoutParams().width, holder.getUserHead().getLayoutParams().height,
                    context.getResources().getDrawable(R.drawable.touxiang3x), context.getResources().getDrawable(R.drawable.touxiang13x)
                    , true, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null);
            holder.getUserName().setText(data.get(position).getUser().getUsername());
            // Only a user type of exactly 1 shows the teacher flag, unlike the constructor, which
            // treats any type above 0 as a teacher.
            if (1 == data.get(position).getUser().getType()) {
                holder.getTeacherFlag().setVisibility(View.VISIBLE);
            } else {
                holder.getTeacherFlag().setVisibility(View.GONE);
            }

        } else {
            // INVISIBLE keeps the avatar's space, so the name and time keep their places in the
            // row.
            holder.getUserHead().setVisibility(View.INVISIBLE);
            holder.getUserName().setText("");
            holder.getTeacherFlag().setVisibility(View.GONE);
        }
        // Formatted relative to now through CommonUtils.
        holder.getCreateTime().setText(CommonUtils.formatTimeAgo(context, data.get(position).getCreateTime()));//设置发帖时间
    }


    /**
     * Type 0 is a plain post and type 1 a question. Any other value matches no case and leaves the
     * views as the previous bind left them.
     */
    private void bindType(TopicViewHolder holder, int position) {
        switch (data.get(position).getType()) {
            case 0:
                // For type 0 the post info is always shown and the same-question button hidden,
                // even when the topic content is null.
                holder.getPasteInfoLayout().setVisibility(View.VISIBLE);
                holder.getSameQuestion().setVisibility(View.GONE);
                // With null content, none of the image, text or solution views is touched.
                if (data.get(position).getTopicContent() != null) {
                    // Image mode needs a non-null, non-empty list; only the first image is shown,
                    // so a topic with 3 images displays index 0.
                    if (data.get(position).getTopicContent().getImgs() != null && data.get(position).getTopicContent().getImgs().size() > 0) {
                        //图文模式
                        holder.getImgView().setVisibility(View.VISIBLE);
                        holder.getSolutionView().setVisibility(View.GONE);
                        holder.getTxView().setVisibility(View.GONE);
                        ImageLoader.displayImage(
                                context, holder.getImage(),
                                CommonUtils.getImageUri(data.get(position).getTopicContent().getImgs().get(0)),
                                context.getResources().getDrawable(R.drawable.luntan_3x),
                                context.getResources().getDrawable(R.drawable.luntan_3x));
                        // Only a highlight value of exactly 1 shows the mark; any other value
                        // hides it.
                        if (data.get(position).getHighlight() == 1) {//是否加精
                            holder.getImgTitleIcon().setVisibility(View.VISIBLE);
                        } else {
                            holder.getImgTitleIcon().setVisibility(View.GONE);
                        }
                        // A null title clears the text, and a non-null title is
                        // trimmed only in image mode.
                        if (data.get(position).getTitle() != null) {
                            holder.getImgTitle().setText(data.get(position).getTitle().trim());
                        } else {
                            holder.getImgTitle().setText("");
                        }
                        // HTML tags are stripped so the preview shows plain text.
                        holder.getImgTopics().setText(CommonUtils.stripHtml(data.get(position).getTopicContent().getContent()));


                    } else {
                        //文字模式
                        holder.getImgView().setVisibility(View.GONE);
                        holder.getSolutionView().setVisibility(View.GONE);
                        holder.getTxView().setVisibility(View.VISIBLE);
                        // In text mode the title is set untrimmed, and a null title is passed to
                        // setText as is.
                        holder.getTxtTitle().setText(data.get(position).getTitle());
                        if (data.get(position).getHighlight() == 1) {//是否加精
                            holder.getTxtFireIcon().setVisibility(View.VISIBLE);
                        } else {
                            holder.getTxtFireIcon().setVisibility(View.GONE);
                        }
                        holder.getTxtTopics().setText(CommonUtils.stripHtml(data.get(position).getTopicContent().getContent()));
                    }
                }
                break;
            case 1:
                // A question always uses the solution view; the image and text views are hidden.
                holder.getTxView().setVisibility(View.GONE);
                holder.getImgView().setVisibility(View.GONE);
                holder.getSolutionView().setVisibility(View.VISIBLE);
                if (data.get(position).getHighlight() == 1) {//是否加精
                    holder.getTsFireIcon().setVisibility(View.VISIBLE);
                } else {
                    holder.getTsFireIcon().setVisibility(View.GONE);
                }
                // An answer id of null or 0 means unanswered. The answer preview and post info are
                // then hidden, and the same-question button takes their place, with a grey
                // "unanswered" title.
                if (data.get(position).getAnswerId() == null || data.get(position).getAnswerId() == 0) {
                    holder.getPasteInfoLayout().setVisibility(View.GONE);
                    holder.getSameQuestion().setVisibility(View.VISIBLE);
                    holder.getTsTitle().setTextColor(ContextCompat.getColor(context, R.color.cl_666));
                    holder.getTsTitle().setText(context.getString(R.string.unanswered));
                    holder.getTsTopics().setVisibility(View.GONE);
                } else {
                    // Answered: the title switches to the main color, and the preview is shown.
                    holder.getPasteInfoLayout().setVisibility(View.VISIBLE);
                    holder.getSameQuestion().setVisibility(View.GONE);
                    holder.getTsTitle().setTextColor(ContextCompat.getColor(context, R.color.maincolor));
                    holder.getTsTitle().setText(context.getString(R.string.answered));
                    holder.getTsTopics().setVisibility(View.VISIBLE);
                    // With an answer id but a null answer, the preview keeps whatever text the
                    // recycled holder had.
                    if (data.get(position).getAnswer() != null) {
                        holder.getTsTopics().setText(CommonUtils.stripHtml(data.get(position).getAnswer().getContent()));
                    }
                }
                // The question text itself goes in the solution view, whatever the answer state.
                if (data.get(position).getTopicContent() != null) {
                    holder.getTsSolution().setText(CommonUtils.stripHtml(
                        data.get(position).getTopicContent().getContent()));
                }

                break;
        }
    }

    private void bindCounts(TopicViewHolder holder, int position) {
        // Appending "" turns the number into a String, so setText takes text rather than the int
        // overload, which would read it as a resource id.
        holder.getBrowseText().setText(data.get(position).getViewNum() + "");
        holder.getRestoreText().setText(data.get(position).getReplyNum() + "");
    }

    private void bindCollect(TopicViewHolder holder, int position) {
        // A null collect flag is treated as not collected; only 1 counts as collected.
        if (data.get(position).getIsCollect() != null && data.get(position).getIsCollect() == 1) {//此贴被收藏
            holder.getCollectIcon().setImageResource(R.drawable.shouxuanzhong3);
            holder.getCollectText().setTextColor(ContextCompat.getColor(
                    context, R.color.cl_f85959));
        } else {//没有被收藏
            holder.getCollectIcon().setImageResource(R.drawable.shoucang3x);
            holder.getCollectText().setTextColor(ContextCompat.getColor(
                    context, R.color.cl_999));
        }
        // The count is shown in the same TextView whose color marks the collect state.
        holder.getCollectText().setText(data.get(position).getCollectNum() + "");
    }

    private void bindSameQuestion(TopicViewHolder holder, int position) {
        // Main color marks that the current user already asked the same question; null or any
        // other value is grey.
        if (data.get(position).getIsSameQuestion() != null && data.get(position).getIsSameQuestion() == 1) {
            holder.getSameQuestion().setTextColor(
                    ContextCompat.getColor(context, R.color.maincolor));
        } else {
            holder.getSameQuestion().setTextColor(
                    ContextCompat.getColor(context, R.color.cl_999));
        }

        // Students see the same-question label with the count appended when positive, for example
        // 4 gives label + "+4"; null or 0 gives the plain label. Teachers always see the go-answer
        // label.
        if (userRole == 0) {//学生同问
            if (data.get(position).getSameQuesNum() == null || data.get(position).getSameQuesNum() == 0) {
                holder.getSameQuestion().setText(context.getString(R.string.samequestion));
            } else {
                holder.getSameQuestion().setText(context.getString(R.string.samequestion) + "+" + data.get(position).getSameQuesNum());
            }
        } else {//老师去回答
            holder.getSameQuestion().setText(context.getString(R.string.goanswer));
        }
    }

    private void bindActions(final TopicViewHolder holder, final int position) {
        // Each handler reads data.get(position) at tap time, so it acts on the bean as edited by
        // earlier callbacks.
        BindingClickHelper.bindClick(holder.getSameQuestion(), new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View view) {
                // Student checks run in this order: own topic, community lock, already asked,
                // network. So a student tapping their own topic gets the own-topic message even
                // when the board is locked.
                if (userRole == 0) {//学生同问
                    if (userId == data.get(position).getCreator()) {//不能同问自己的帖子
                        ToastHelper.showCenterMessage(context.getString(R.string.mysamequestion));
                        return;
                    }
                    // The lock flag is read from SpUtils under "communityLock" plus the board id,
                    // defaulting to false when absent.
                    if ((SpUtils.getBoolean(context, "communityLock" + bbsId, false))//控制社区开关
                            && userRole != 1) {
                        ToastHelper.showCenterMessage(context.getString(R.string.communityclose));
                        return;
                    }

                    if (data.get(position).getIsSameQuestion() != null
                            && data.get(position).getIsSameQuestion() == 1) {//不能重复同问
                        ToastHelper.showCenterMessage(context.getString(R.string.alreadysamequestion));
                        return;
                    }
                    if (NetworkUtils.isConnected(context)) {//检查网络
                        // The topic's own board id is sent, not the cached board id used for the
                        // lock key.
                        markSameQuestion(data.get(position).getId(), userId,
                                data.get(position).getBbsId(), userRole, position, holder);
                    } else {
                        ToastHelper.showCenterMessage(context.getString(R.string.nonetstr));
                    }
                } else {//老师去回答
                    // Teachers skip all checks and open the answer screen with the topic id, 0L,
                    // their id, the raw topic content, the board and the sku.
                    ActivityNavigator.getInstance().openAnswer(
                            context, data.get(position).getId(), 0L, userId,
                            data.get(position).getTopicContent().getContent(),
                            data.get(position).getBbsId(), data.get(position).getSkuId());
                }
            }
        });

        BindingClickHelper.bindClick(holder.getCollectLayout(), new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View view) {
                //收藏或取消收藏
                if ((SpUtils.getBoolean(context, "communityLock" + bbsId, false))
                        && userRole != 1) {//控制社区开关
                    ToastHelper.showCenterMessage(context.getString(R.string.communityclose));
                    return;
                }

                if (NetworkUtils.isConnected(context)) {//检查网络
                    // Toggles the state: a collected topic (flag 1) is uncollected, and anything
                    // else, including null, is collected.
                    if (data.get(position).getIsCollect() != null && data.get(position).getIsCollect() == 1) {//取消收藏
                        uncollectTopic(data.get(position).getId(), userId, userRole, position, holder);
                    } else {//收藏
                        collectTopic(data.get(position).getId(), userId, userRole, position, holder);
                    }

                } else {
                    ToastHelper.showCenterMessage(context.getString(R.string.nonetstr));
                }
            }
        });
        BindingClickHelper.bindClick(holder.getDetailLayout(), new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View view) {
                // The detail area and the browse-count area both open the same topic detail
                // screen.
                ActivityNavigator.getInstance().openPasteDetail(context, data.get(position).getId());
            }
        });

        BindingClickHelper.bindClick(holder.getBrowseLayout(), new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.getInstance().openPasteDetail(context, data.get(position).getId());
            }
        });

    }

    //收藏帖子
    private void collectTopic(long topicId, int userId, int userRole, final int position,final TopicViewHolder viewHolder) {
        // Only onData changes anything; onModel and onFailure are empty, so a failed request
        // leaves data and the row unchanged with no message.
        model.collect(topicId, userId, userRole, new ResultCallback<String>() {

            @Override
            public void onData(String result) {
                data.get(position).setIsCollect(1);//设置被收藏
                // The count is adjusted locally, not refetched; for example, 5 becomes 6 and the
                // view is rebound at once while the holder still shows this item.
                data.get(position).setCollectNum(data.get(position).getCollectNum() + 1); //收藏数量+1
                // The holder may have been recycled for another row while the request ran; the
                // check keeps it from showing this item. data is still updated, so the row shows
                // the new state when it is bound again.
                if (viewHolder.getAdapterPosition() == position) {
                    bindCollect(viewHolder, position); //更新数据

                    playCollectAnimation(viewHolder.getCollectText(), viewHolder.getCollectIcon(), viewHolder.getBottomAnim());
                }
                Map<String, String> map = new HashMap<String, String>();
                // Type 0 is reported as a post label; every other type is reported as the Q&A
                // label.
                int topicType = data.get(position).getType();

                if (topicType == 0) {
                    map.put("type", "帖子");
                } else {
                    map.put("type", "问答");
                }
                MobclickAgent.onEvent(context, "community_collect", map);
                // Marks a data change after a successful collect; set the same way after uncollect
                // and same-question.
                CommunityConfig.dataChanged = true;

            }

            @Override
            public void onModel(BaseModel model) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    //取消收藏
    private void uncollectTopic(long topicId, int userId, int userRole, final int position,final TopicViewHolder viewHolder) {
        // The callback is raw, so the result arrives as Object and is not used.
        model.cancelCollect(topicId, userId, userRole, new ResultCallback() {
            @Override
            public void onData(Object result) {
                data.get(position).setIsCollect(0);//设置未被收藏
                // Mirrors collectTopic: for example, 6 becomes 5. No animation plays on uncollect.
                data.get(position).setCollectNum(data.get(position).getCollectNum() - 1);//收藏数量-1
                if (viewHolder.getAdapterPosition() == position) {
                    bindCollect(viewHolder, position);//数据更新
                }
                CommunityConfig.dataChanged = true;

            }

            @Override
            public void onModel(BaseModel model) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    //同问帖子
    private void markSameQuestion(long topicId, int userId, long bbsId, int userRole,
                                  final int position, final TopicViewHolder viewHolder) {
        // The server returns the new same-question count with the success.
        model.markSameQuestion(topicId, userId, bbsId, userRole, new ResultCallback<Integer>() {
            @Override
            public void onData(Integer sameQuesNum) {
                data.get(position).setIsSameQuestion(1);//设置已同问
                // A null count still marks the topic as asked but keeps the old number in the
                // label.
                if (sameQuesNum != null) {
                    data.get(position).setSameQuesNum(sameQuesNum);//设置同问数量
                }
                // Same recycled-holder guard as collectTopic; only the same-question view is
                // rebound and animated.
                if (viewHolder.getAdapterPosition() == position) {
                    bindSameQuestion(viewHolder, position);//数据更新
                    playSameQuestionAnimation(viewHolder.getSameQuestion(), viewHolder.getBottomAnim());
                }
                CommunityConfig.dataChanged = true;
            }

            @Override
            public void onModel(BaseModel model) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Plays the collect feedback: the icon and count text shrink to half size and back together
     * over 1000 ms. Meanwhile the burst view, tinted the collect red, runs the anim_scale resource
     * animation.
     */
    private void playCollectAnimation(final TextView focusView, final ImageView focusImage, final TextView bottomAnimView) {
        bottomAnimView.setTextColor(ContextCompat.getColor(context, R.color.cl_f85959));
        // Made visible before the animations start so the burst is seen; the handler hides it
        // again.
        bottomAnimView.setVisibility(View.VISIBLE);

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(focusView, "scaleX", 1, 0.5f, 1);
        scaleXAnim.setInterpolator(new DecelerateInterpolator());
        scaleXAnim.setDuration(1000);

        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(focusView, "scaleY", 1, 0.5f, 1);
        scaleYAnim.setInterpolator(new DecelerateInterpolator());
        scaleYAnim.setDuration(1000);

        ObjectAnimator scaleXImageAnim = ObjectAnimator.ofFloat(focusImage, "scaleX", 1, 0.5f, 1);
        scaleXImageAnim.setInterpolator(new DecelerateInterpolator());
        scaleXImageAnim.setDuration(1000);

        ObjectAnimator scaleYImageAnim = ObjectAnimator.ofFloat(focusImage, "scaleY", 1, 0.5f, 1);
        scaleYImageAnim.setInterpolator(new DecelerateInterpolator());
        scaleYImageAnim.setDuration(1000);

        ObjectAnimator bottomScaleXAnim = ObjectAnimator.ofFloat(bottomAnimView, "scaleX", 0, 1.6f, 0);
        bottomScaleXAnim.setInterpolator(new AccelerateInterpolator());
        bottomScaleXAnim.setDuration(1200);

        ObjectAnimator bottomScaleYAnim = ObjectAnimator.ofFloat(bottomAnimView, "scaleY", 0, 1.6f, 0);
        bottomScaleYAnim.setInterpolator(new AccelerateInterpolator());
        bottomScaleYAnim.setDuration(1200);

        AnimatorSet animatorSet = new AnimatorSet();
        // The four scale animators run at once, so the icon and text pulse in step.
        animatorSet.playTogether(scaleXAnim, scaleYAnim, scaleXImageAnim, scaleYImageAnim);
        animatorSet.start();

        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_scale);
        // The view animation from resources drives the burst view.
        bottomAnimView.startAnimation(anim);

        // The burst view is hidden after a fixed 1000 ms rather than when its animation ends.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomAnimView.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Plays the same-question feedback: the button text pulses to half size over 1000 ms while the
     * burst view, in the main color, runs anim_scale.
     */
    private void playSameQuestionAnimation(final TextView focusView, final TextView bottomAnimView) {
        bottomAnimView.setVisibility(View.VISIBLE);
        bottomAnimView.setTextColor(ContextCompat.getColor(context, R.color.maincolor));

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(focusView, "scaleX", 1, 0.5f, 1);
        scaleXAnim.setInterpolator(new DecelerateInterpolator());
        scaleXAnim.setDuration(1000);

        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(focusView, "scaleY", 1, 0.5f, 1);
        scaleYAnim.setInterpolator(new DecelerateInterpolator());
        scaleYAnim.setDuration(1000);

        ObjectAnimator bottomScaleXAnim = ObjectAnimator.ofFloat(
                bottomAnimView, "scaleX", 0, 1.6f, 0);
        bottomScaleXAnim.setInterpolator(new DecelerateInterpolator());
        bottomScaleXAnim.setDuration(1200);

        ObjectAnimator bottomScaleYAnim = ObjectAnimator.ofFloat(
                bottomAnimView, "scaleY", 0, 1.6f, 0);
        bottomScaleYAnim.setInterpolator(new DecelerateInterpolator());
        bottomScaleYAnim.setDuration(1200);

        AnimatorSet animatorSet = new AnimatorSet();

        // Only the button's two scale animators are played in the set.
        animatorSet.playTogether(scaleXAnim, scaleYAnim);

        animatorSet.start();

        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_scale);
        bottomAnimView.startAnimation(anim);
        // Unlike the collect animation, the burst view here is hidden when its view animation
        // ends, not after a fixed delay.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomAnimView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

}
