/*
 * Inflates a fixed title-bar layout into itself and exposes four slots: a left image, a middle
 * text, a right text and a right image. The many public setters are aliases that feed a few
 * private helpers (middle, left, rightText and image). Each helper sets the content and any given
 * size, makes the slot visible and attaches a click callback through click. Colour arguments go
 * through ContextCompat.getColor, so they are read as colour resource ids everywhere except
 * setTvRightColor.
 */
package duia.duiaapp.core.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import duia.duiaapp.duiacore.R;

/**
 * Title bar with a left image (usually back), a centred title, a right text action and a right
 * image action. Every setter returns the bar so calls can be chained. Colours are resource ids,
 * sizes are sp (text) or dp (images, margins).
 * The screens name the same slot in several ways; each name below says which slot it sets.
 */
public class TitleView extends RelativeLayout {

    /**
     * Callback shared by every slot. click wraps it in a View.OnClickListener that passes on the
     * tapped view.
     */
    public interface TitleClickListener {
        void onClick(View view);
    }

    /** The login screens' name for TitleClickListener. */
    public interface ActionClickListener extends TitleClickListener {
    }

    /**
     * Slot views looked up once in the constructor from the inflated layout. The setters use them
     * without null checks.
     */
    private ImageView leftIv;
    private TextView middleTv;
    private TextView rightTv;
    private ImageView rightIv;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true adds the layout's views under this bar, so findViewById
        // on this bar finds them straight away.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        leftIv = (ImageView) findViewById(R.id.title_left_iv);
        middleTv = (TextView) findViewById(R.id.title_middle_tv);
        rightTv = (TextView) findViewById(R.id.title_right_tv);
        rightIv = (ImageView) findViewById(R.id.title_right_iv);
    }

    // ---- background ----

    public TitleView setBgColor(@ColorRes int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    /**
     * This setter and the next two are alternative names that all delegate to setBgColor.
     */
    public TitleView setTitleBgColor(@ColorRes int colorRes) {
        return setBgColor(colorRes);
    }

    public TitleView setTitleBackground(@ColorRes int colorRes) {
        return setBgColor(colorRes);
    }

    public TitleView setBackgroundColorRes(@ColorRes int colorRes) {
        return setBgColor(colorRes);
    }

    // ---- middle title ----

    private TitleView middle(String text, float sizeSp, @ColorRes int colorRes) {
        middleTv.setText(text);
        // A size of 0 or less keeps the current text size, which is how the variants without a
        // size leave it untouched. The colour is always applied and the title is always made
        // visible.
        if (sizeSp > 0) {
            middleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
        middleTv.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        middleTv.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Every setTitle, setTitleText and setMiddle variant below delegates to middle. The ones
     * without a size pass 0.
     */
    public TitleView setTitleText(String text, @ColorRes int colorRes) {
        return middle(text, 0, colorRes);
    }

    public TitleView setTitleText(String text, int sizeSp, @ColorRes int colorRes) {
        return middle(text, sizeSp, colorRes);
    }

    public TitleView setTitle(String text, @ColorRes int colorRes) {
        return middle(text, 0, colorRes);
    }

    public TitleView setTitle(String text, int sizeSp, @ColorRes int colorRes) {
        return middle(text, sizeSp, colorRes);
    }

    public TitleView setMiddleTv(String text, @ColorRes int colorRes) {
        return middle(text, 0, colorRes);
    }

    public TitleView setMiddleTxt(String text, @ColorRes int colorRes) {
        return middle(text, 0, colorRes);
    }

    public TitleView setMiddleText(String text, @ColorRes int colorRes) {
        return middle(text, 0, colorRes);
    }

    public TitleView setMiddleText(String text, int sizeSp, @ColorRes int colorRes) {
        return middle(text, sizeSp, colorRes);
    }

    public TitleView setMiddleTitle(String text, @ColorRes int colorRes) {
        return middle(text, 0, colorRes);
    }

    public TitleView setMiddleTitle(String text, int sizeSp, @ColorRes int colorRes) {
        return middle(text, sizeSp, colorRes);
    }

    public TitleView setMiddleView(String text, int sizeSp, @ColorRes int colorRes) {
        return middle(text, sizeSp, colorRes);
    }

    public TitleView setMiddleTextView(String text, int sizeSp, @ColorRes int colorRes) {
        return middle(text, sizeSp, colorRes);
    }

    // ---- left image ----

    private TitleView left(@DrawableRes int drawable, int widthDp, int heightDp, TitleClickListener listener) {
        // The left slot uses the shared image helper. Aliases without a size pass 0 and 0, so the
        // layout's own size is kept.
        image(leftIv, drawable, widthDp, heightDp, listener);
        return this;
    }

    /**
     * setLeftButton, setLeftIcon, setLeftImage, setLeftImageView, setLeftView and setImageAction
     * all reach left with the same arguments.
     */
    public TitleView setLeftButton(@DrawableRes int drawable, TitleClickListener listener) {
        return left(drawable, 0, 0, listener);
    }

    public TitleView setLeftButton(@DrawableRes int drawable, int widthDp, int heightDp, TitleClickListener listener) {
        return left(drawable, widthDp, heightDp, listener);
    }

    public TitleView setLeftIcon(@DrawableRes int drawable, int widthDp, int heightDp, TitleClickListener listener) {
        return left(drawable, widthDp, heightDp, listener);
    }

    public TitleView setLeftImage(@DrawableRes int drawable, TitleClickListener listener) {
        return left(drawable, 0, 0, listener);
    }

    public TitleView setLeftImage(@DrawableRes int drawable, int widthDp, int heightDp, TitleClickListener listener) {
        return left(drawable, widthDp, heightDp, listener);
    }

    public TitleView setLeftImageView(@DrawableRes int drawable, TitleClickListener listener) {
        return left(drawable, 0, 0, listener);
    }

    public TitleView setLeftImageView(@DrawableRes int drawable, int widthDp, int heightDp, TitleClickListener listener) {
        return left(drawable, widthDp, heightDp, listener);
    }

    public TitleView setLeftView(@DrawableRes int drawable, TitleClickListener listener) {
        return left(drawable, 0, 0, listener);
    }

    /** The login screens' back action on the left. */
    public TitleView setImageAction(@DrawableRes int drawable, TitleClickListener listener) {
        return left(drawable, 0, 0, listener);
    }

    // ---- right text ----

    private TitleView rightText(String text, @ColorRes int colorRes, int sizeSp, int marginRightDp, final TitleClickListener listener) {
        // Unlike middle, the size and margin here are always applied, with no special meaning for
        // 0.
        rightTv.setText(text);
        rightTv.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        // The cast depends on the right text's parent being a RelativeLayout, which holds when the
        // text is a direct child of this bar.
        LayoutParams params = (LayoutParams) rightTv.getLayoutParams();
        // The margin is converted from dp to whole pixels: 15dp at density 2.0 becomes 30 px.
        params.rightMargin = dp(marginRightDp);
        rightTv.setLayoutParams(params);
        rightTv.setVisibility(VISIBLE);
        click(rightTv, listener);
        return this;
    }

    /**
     * setRightText, setRightButton and setTextAction are the same call under different names.
     */
    public TitleView setRightText(String text, @ColorRes int colorRes, int sizeSp, int marginRightDp, TitleClickListener listener) {
        return rightText(text, colorRes, sizeSp, marginRightDp, listener);
    }

    public TitleView setRightButton(String text, @ColorRes int colorRes, int sizeSp, int marginRightDp, TitleClickListener listener) {
        return rightText(text, colorRes, sizeSp, marginRightDp, listener);
    }

    public TitleView setTextAction(String text, @ColorRes int colorRes, int sizeSp, int marginRightDp, TitleClickListener listener) {
        return rightText(text, colorRes, sizeSp, marginRightDp, listener);
    }

    /** Colour of the right text, as a colour value (not a resource id). */
    public TitleView setTvRightColor(int color) {
        rightTv.setTextColor(color);
        return this;
    }

    // ---- right image ----

    public TitleView setRightImageView(@DrawableRes int drawable, int widthDp, int heightDp, TitleClickListener listener) {
        // Both right-image setters use the shared image helper. setRightView passes no size, so
        // the layout's own size is kept.
        image(rightIv, drawable, widthDp, heightDp, listener);
        return this;
    }

    public TitleView setRightView(@DrawableRes int drawable, TitleClickListener listener) {
        image(rightIv, drawable, 0, 0, listener);
        return this;
    }

    /** View.VISIBLE / INVISIBLE / GONE for the right image. */
    public TitleView setRightImgStatus(int visibility) {
        rightIv.setVisibility(visibility);
        return this;
    }

    // ---- helpers ----

    private void image(ImageView view, @DrawableRes int drawable, int widthDp, int heightDp, TitleClickListener listener) {
        view.setImageResource(drawable);
        // The view is resized only when both sizes are positive. Otherwise its layout size and
        // scale type stay as they were.
        if (widthDp > 0 && heightDp > 0) {
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            // The padding of the left image stays outside the given icon size.
            params.width = dp(widthDp) + view.getPaddingLeft() + view.getPaddingRight();
            // For example, 24dp at density 2 with 8 px top and bottom padding gives 48 + 16 = 64
            // px.
            params.height = dp(heightDp) + view.getPaddingTop() + view.getPaddingBottom();
            view.setLayoutParams(params);
            // FIT_CENTER scales the drawable to fit inside the new box without cropping it or
            // changing its proportions.
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Any image call makes the slot visible, even after setRightImgStatus hid it.
        view.setVisibility(VISIBLE);
        click(view, listener);
    }

    private static void click(View view, final TitleClickListener listener) {
        // A null listener removes any earlier click handler from the slot, rather than leaving the
        // old one in place.
        if (listener == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    /**
     * Converts dp to pixels for the display's density and rounds to the nearest whole pixel.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
