/*
 * Builds a white card for one Mintegral Campaign entirely in code and fills it on render. The
 * description sits at the top left beside a close image, with the media view below it at full
 * width and the icon and title under that. A provider label and an ad-choice badge are drawn over
 * the media view's bottom-left corner. The constructor builds every child once, then render copies
 * the campaign's fields in and reports the outcome to the render listener. Media, close and
 * icon-load callbacks come from overridable factory methods that receive this view, and destroy
 * releases the media view.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.MainThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.OnImageLoadListener;
import com.mintegral.msdk.out.OnMTGMediaViewListener;
import com.mintegral.msdk.widget.MTGAdChoice;
import com.valretix.common.utils.DensityUtil;
import com.valretix.platform.nativead.express.OnCloseListener;
import com.valretix.platform.nativead.express.OnMediaViewClickListener;
import com.valretix.platform.nativead.express.OnRenderListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DefaultMintegralNativeView extends RelativeLayout implements IExpressNativeView<Campaign> {

    private static final int ID_ICON_IMAGE_VIEW = 6160897;
    private static final int ID_TITLE_TEXT_VIEW = 6160898;
    private static final int ID_DESC_TEXT_VIEW = 6160899;
    private static final int ID_CORE_IMAGE_VIEW = 6160900;
    private static final int ID_AD_LOGO_IMAGE_VIEW = 6160901;
    private static final int ID_AD_CLOSE_BUTTON = 6160902;
    private static final int ID_AD_PROVIDER_NAME = 6160903;
    static final int DEFAULT_AD_CHOICE_SIZE = 10;
    /**
     * Called from render only, so it must be set before render to hear the result.
     */
    private OnRenderListener mRenderListener;
    /**
     * Latches after the first successful render and blocks all later fills.
     */
    private boolean renderSuccess = false;
    Campaign mtgCampaign;
    ImageView mAdCloseButton;
    TextView mAdProviderNameTv;
    MTGMediaView mtgMediaView;
    ImageView mIconImageView;
    TextView mTitleTextView;
    TextView mDescTextView;
    MTGAdChoice mtgAdChoice;
    OnCloseListener mCloseListener;
    OnMediaViewClickListener mMediaViewClickListener;
    /**
     * Views handed out through getClickableViewList: this container, then the description, icon
     * and title. The close button is never added.
     */
    private List<View> mClickableViewList;

    public DefaultMintegralNativeView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The children's layout rules refer to each other by id, which RelativeLayout resolves when it
     * measures, so the order of adding does not decide placement. It does decide drawing order:
     * the provider label and ad-choice badge are added after the media view, so they paint on top
     * of it.
     */
    private void initView(Context context) {
        int padding = dp2px(context, 4);
        setFocusableInTouchMode(true);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.WHITE);
        mClickableViewList = new ArrayList<>();
        mClickableViewList.add(this);
        addCloseButton(context);
        addDescTextView(context);
        addCoreView(context);
        addIconView(context);
        addTitleTextView(context);
        addAdProviderTextView(context);
        addAdChoiceView(context);
    }

    /**
     * A width or height of 0 from the getters falls back to DEFAULT_AD_CHOICE_SIZE dp. For
     * example, both getters return 0 here, so the badge is a 10dp by 10dp square. It sits right of
     * the provider label and shares its bottom edge.
     */
    private void addAdChoiceView(Context context) {
        mtgAdChoice = new MTGAdChoice(context);
        mtgAdChoice.setId(ID_AD_LOGO_IMAGE_VIEW);
        int adChoiceWidth = getAdChoiceWidth();
        int adChoiceHeight = getAdChoiceHeight();
        if (adChoiceWidth == 0) {
            adChoiceWidth = dp2px(context, DEFAULT_AD_CHOICE_SIZE);
        }
        if (adChoiceHeight == 0) {
            adChoiceHeight = dp2px(context, DEFAULT_AD_CHOICE_SIZE);
        }
        LayoutParams layoutParams = new LayoutParams(adChoiceWidth,
                adChoiceHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, ID_AD_PROVIDER_NAME);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, ID_AD_PROVIDER_NAME);
        layoutParams.leftMargin = dp2px(context, 2);
        layoutParams.bottomMargin = dp2px(context, 2);
        addView(mtgAdChoice, layoutParams);
    }


    private int getAdChoiceWidth() {
        return 0;
    }

    private int getAdChoiceHeight() {
        return 0;
    }

    /**
     * Small grey one-line label pinned to the media view's bottom-left corner; render sets its
     * text.
     */
    private void addAdProviderTextView(Context context) {
        mAdProviderNameTv = new TextView(context);
        mAdProviderNameTv.setId(ID_AD_PROVIDER_NAME);
        mAdProviderNameTv.setTextColor(Color.parseColor("#CCCCCC"));
        mAdProviderNameTv.setTextSize(10);
        mAdProviderNameTv.setMaxLines(1);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, ID_CORE_IMAGE_VIEW);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, ID_CORE_IMAGE_VIEW);
        layoutParams.leftMargin = dp2px(context, 2);
        layoutParams.bottomMargin = dp2px(context, 2);
        addView(mAdProviderNameTv, layoutParams);
    }

    /**
     * One line at most, and the width is capped at 8 ems. It is placed below the media view and to
     * the right of the icon.
     */
    private void addTitleTextView(Context context) {
        mTitleTextView = new TextView(context);
        mTitleTextView.setId(ID_TITLE_TEXT_VIEW);
        mTitleTextView.setTextColor(Color.parseColor("#333333"));
        mTitleTextView.setTextSize(14);
        mTitleTextView.setLines(1);
        mTitleTextView.setMaxLines(1);
        mTitleTextView.setMaxEms(8);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, ID_CORE_IMAGE_VIEW);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, ID_ICON_IMAGE_VIEW);
        layoutParams.topMargin = dp2px(context, 6);
        layoutParams.leftMargin = dp2px(context, 2);
        addView(mTitleTextView, layoutParams);
        mClickableViewList.add(mTitleTextView);
    }

    /**
     * A 24dp square below the media view, lined up with its left edge. FIT_XY stretches any icon
     * to fill that square.
     */
    private void addIconView(Context context) {
        mIconImageView = new ImageView(context);
        mIconImageView.setId(ID_ICON_IMAGE_VIEW);
        mIconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp2px(context, 24),
                dp2px(context, 24));
        layoutParams.addRule(RelativeLayout.BELOW, ID_CORE_IMAGE_VIEW);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, ID_CORE_IMAGE_VIEW);
        layoutParams.topMargin = dp2px(context, 4);
        addView(mIconImageView, layoutParams);
        mClickableViewList.add(mIconImageView);
    }

    /**
     * The width matches the parent and the height wraps its content, but never less than 100dp.
     * Looping, sound and the progress bar are off, and full screen is allowed. It hangs below the
     * description, so taller description text pushes it down.
     */
    private void addCoreView(Context context) {
        mtgMediaView = new MTGMediaView(context);
        mtgMediaView.setAllowLoopPlay(false);
        mtgMediaView.setIsAllowFullScreen(true);
        mtgMediaView.setVideoSoundOnOff(false);
        mtgMediaView.setProgressVisibility(false);
        mtgMediaView.setId(ID_CORE_IMAGE_VIEW);
        mtgMediaView.setMinimumHeight(dp2px(context, 100));
        mtgMediaView.setOnMediaViewListener(newMediaViewListener());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, ID_DESC_TEXT_VIEW);
        layoutParams.topMargin = dp2px(context, 4);
        addView(mtgMediaView, layoutParams);
    }

    /**
     * Up to two lines, bounded on the right by the close button, so long text wraps before
     * reaching it.
     */
    private void addDescTextView(Context context) {
        mDescTextView = new TextView(context);
        mDescTextView.setId(ID_DESC_TEXT_VIEW);
        mDescTextView.setTextColor(Color.parseColor("#333333"));
        mDescTextView.setTextSize(16);
        mDescTextView.setMaxLines(2);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, ID_AD_CLOSE_BUTTON);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.leftMargin = dp2px(context, 4);
        layoutParams.topMargin = dp2px(context, 4);
        addView(mDescTextView, layoutParams);
        mClickableViewList.add(mDescTextView);
    }

    /**
     * A 24dp square pinned to the parent's right edge. Clicks go to the listener from
     * newCloseClickListener rather than through the clickable-view list.
     */
    void addCloseButton(Context context) {
        mAdCloseButton = new ImageView(context);
        mAdCloseButton.setPadding(0, 0, 0, 0);
        mAdCloseButton.setId(ID_AD_CLOSE_BUTTON);
        mAdCloseButton.setClickable(true);
        mAdCloseButton.setFocusable(true);
        mAdCloseButton.setScaleType(ImageView.ScaleType.FIT_XY);
        mAdCloseButton.setImageDrawable(getResource(context));
        LayoutParams layoutParams = new LayoutParams(dp2px(context, 24),
                dp2px(context, 24));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.leftMargin = dp2px(context, 2);
        layoutParams.topMargin = dp2px(context, 4);
        layoutParams.rightMargin = dp2px(context, 4);
        addView(mAdCloseButton, layoutParams);
        mAdCloseButton.setOnClickListener(newCloseClickListener());
    }

    /**
     * The listeners this view wires to its media view, close button and icon load; a subclass
     * hands out its own.
     */
    OnMTGMediaViewListener newMediaViewListener() {
        return new DefaultMintegralMediaViewListener(this);
    }

    View.OnClickListener newCloseClickListener() {
        return new DefaultMintegralCloseClickListener(this);
    }

    OnImageLoadListener newIconLoadListener() {
        return new DefaultMintegralIconLoadListener(this);
    }

    /**
     * Decodes the adx_close.png asset into a drawable. It returns null when the context is null,
     * when opening or decoding throws (the exception is printed), or when decoding yields no
     * bitmap. In any of those cases the close button shows no image.
     */
    private Drawable getResource(Context context) {
        if (context == null) {
            return null;
        }
        AssetManager am = context.getAssets();
        BitmapDrawable drawable = null;
        try {
            InputStream is = am.open("adx_close.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            if (bitmap != null) {
                drawable = new BitmapDrawable(context.getResources(), bitmap);
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Converts density-independent units to pixels through DensityUtil; every size and margin in
     * this view goes through it.
     */
    private int dp2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    @Override
    public List<View> getClickableViewList() {
        return mClickableViewList;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Drops the media view and the badge references. After this, a first render call throws inside
     * its try block and ends in onRenderFail.
     */
    @Override
    public void destroy() {
        if (mtgMediaView != null) {
            mtgMediaView.destory();
            mtgMediaView = null;
        }
        mtgAdChoice = null;
    }

    @Override
    @MainThread
    public void render(Campaign mtgCampaign) {
        // Stored on every call, even after a successful render, so the field can name a different
        // campaign than the one on screen.
        this.mtgCampaign = mtgCampaign;
        if (!renderSuccess) {
            String message = "Unknown error: ";
            try {
                // A null campaign skips the fill and falls through to onRenderFail(-1, "Unknown
                // error: ") with nothing appended.
                if (mtgCampaign != null) {
                    mtgAdChoice.setCampaign(mtgCampaign);
                    mtgMediaView.setNativeAd(mtgCampaign);
                    mTitleTextView.setText(mtgCampaign.getAppName());
                    mDescTextView.setText(mtgCampaign.getAppDesc());
                    mAdProviderNameTv.setText("广告");
                    // A cached icon drawable is used directly. Otherwise the icon is fetched
                    // asynchronously and the listener from newIconLoadListener receives it.
                    if (mtgCampaign.getIconDrawable() != null) {
                        mIconImageView.setImageDrawable(mtgCampaign.getIconDrawable());
                    } else {
                        mtgCampaign.loadIconUrlAsyncWithBlock(newIconLoadListener());
                    }
                    // The listener is called before the latch is set. If onRenderSuccess throws,
                    // the catch also reports onRenderFail and a later render tries again.
                    if (mRenderListener != null) {
                        mRenderListener.onRenderSuccess();
                    }
                    renderSuccess = true;
                    return;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // The message becomes "Unknown error: " followed by the throwable's message.
                message += e.getMessage();
            }
            if (mRenderListener != null) {
                mRenderListener.onRenderFail(-1, message);
            }
        }
    }

    @Override
    public void setOnCloseListener(OnCloseListener closeListener) {
        this.mCloseListener = closeListener;
    }

    @Override
    public void setOnMediaViewClickListener(OnMediaViewClickListener mediaViewClickListener) {
        this.mMediaViewClickListener = mediaViewClickListener;
    }

    @Override
    public void setOnRenderListener(OnRenderListener renderListener) {
        this.mRenderListener = renderListener;
    }
}
