/*
 * Builds an express native ad layout in code. A description sits at the top, the SDK media view
 * below it carries the ad-choice badge and app icon on its corners, and a provider label, app
 * title and close button sit underneath. render fills these views from a Campaign once, requests
 * the icon asynchronously and reports success or failure to the render listener. Close and media
 * clicks go to listeners the owner sets through the IExpressNativeView setters, and
 * getClickableViewList exposes the views the owner registers for ad clicks.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.widget.MTGAdChoice;
import com.valretix.common.utils.DensityUtil;
import com.valretix.platform.nativead.express.OnCloseListener;
import com.valretix.platform.nativead.express.OnMediaViewClickListener;
import com.valretix.platform.nativead.express.OnRenderListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MintegralUTextBImageNativeView extends RelativeLayout implements IExpressNativeView<Campaign> {

    /**
     * Fixed ids that serve as anchors for the RelativeLayout rules below; each child needs a
     * distinct id for those rules to resolve.
     */
    private static final int ID_ICON_IMAGE_VIEW = 6161921;
    private static final int ID_TITLE_TEXT_VIEW = 6161922;
    private static final int ID_DESC_TEXT_VIEW = 6161923;
    private static final int ID_CORE_IMAGE_VIEW = 6161924;
    private static final int ID_AD_LOGO_IMAGE_VIEW = 6161925;
    private static final int ID_AD_CLOSE_BUTTON  = 6161926;
    private static final int ID_AD_PROVIDER_NAME  = 6161927;

    MTGAdChoice mtgAdChoice;
    MTGMediaView mtgMediaView;
    ImageView mIconImageView;
    TextView mTitleTextView;
    TextView mDescTextView;
    ImageView mAdCloseButton;
    TextView mAdProviderNameTv;

    private OnRenderListener mRenderListener;
    OnCloseListener mCloseListener;
    private List<View> mClickableViewList;
    Campaign mtgCampaign;
    OnMediaViewClickListener mMediaViewClickListener;

    /**
     * Fallback badge size in dp, used when getAdChoiceWidth or getAdChoiceHeight yields 0.
     */
    static final int DEFAULT_AD_CHOICE_SIZE = 10;
    /**
     * Set after the first successful render; after that, render only stores the campaign.
     */
    private boolean renderSuccess = false;

    /**
     * Pixel spacing derived from 2, 4 and 8 dp. It must be set before initView runs, because the
     * add methods read it.
     */
    private int smallMargin, mediumMargin, largeMargin;

    public MintegralUTextBImageNativeView(Context context) {
        super(context);
        smallMargin = dp2px(context, 2);
        mediumMargin = dp2px(context, 4);
        largeMargin = dp2px(context, 8);
        initView(context);
    }

    private void initView(Context context) {
        setFocusableInTouchMode(true);
        setPadding(mediumMargin, mediumMargin, mediumMargin, mediumMargin);
        setBackgroundColor(Color.WHITE);
        // The list is created before the add methods run because several of them append to it. It
        // ends up holding this view, the description, the icon and the title; the media view,
        // badge, provider label and close button are not in it.
        mClickableViewList = new ArrayList<>();
        mClickableViewList.add(this);
        // RelativeLayout resolves id rules at layout time, so the title can refer to the provider
        // label even though that label is added after it. Views added later draw on top, which
        // keeps the badge and icon above the media view.
        addDescTextView(context);
        addCoreView(context);
        addAdChoiceView(context);
        addIconView(context);
        addTitleTextView(context);
        addAdProviderTextView(context);
        addCloseButton(context);
    }

    private void addDescTextView(Context context) {
        mDescTextView = new TextView(context);
        mDescTextView.setId(ID_DESC_TEXT_VIEW);
        mDescTextView.setTextColor(Color.parseColor("#666666"));
        mDescTextView.setTextSize(16);
        mDescTextView.setMaxLines(2);
        // The width follows the text, capped at two lines, and the view is pinned to the top edge
        // of the padded parent.
        RelativeLayout.LayoutParams paramsDesc = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsDesc.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramsDesc.topMargin = mediumMargin;
        paramsDesc.leftMargin = mediumMargin;
        paramsDesc.rightMargin = mediumMargin;
        addView(mDescTextView, paramsDesc);
        mClickableViewList.add(mDescTextView);
    }

    private void addCoreView(Context context) {
        mtgMediaView = new MTGMediaView(context);
        // Looping, sound and the progress bar are off and fullscreen is allowed. The 100 dp
        // minimum gives the media area some height of its own.
        mtgMediaView.setAllowLoopPlay(false);
        mtgMediaView.setIsAllowFullScreen(true);
        mtgMediaView.setVideoSoundOnOff(false);
        mtgMediaView.setProgressVisibility(false);
        mtgMediaView.setId(ID_CORE_IMAGE_VIEW);
        mtgMediaView.setMinimumHeight(dp2px(context, 100));
        mtgMediaView.setOnMediaViewListener(new MintegralUTextBImageMediaListener(this));
        // With MATCH_PARENT width, the media spans the padded content width under the description.
        LayoutParams paramsMedia = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsMedia.addRule(RelativeLayout.BELOW, ID_DESC_TEXT_VIEW);
        paramsMedia.topMargin = mediumMargin;
        paramsMedia.bottomMargin = mediumMargin;
        addView(mtgMediaView, paramsMedia);
    }

    private void addAdChoiceView(Context context) {
        mtgAdChoice = new MTGAdChoice(context);
        mtgAdChoice.setId(ID_AD_LOGO_IMAGE_VIEW);
        int adChoiceWidth = getAdChoiceWidth();
        int adChoiceHeight = getAdChoiceHeight();
        // Both getters return 0, so the badge always falls back to DEFAULT_AD_CHOICE_SIZE dp on
        // each side, converted through DensityUtil.
        if (adChoiceWidth == 0) {
            adChoiceWidth = dp2px(context, DEFAULT_AD_CHOICE_SIZE);
        }
        if (adChoiceHeight == 0) {
            adChoiceHeight = dp2px(context, DEFAULT_AD_CHOICE_SIZE);
        }
        LayoutParams paramsAdChoiceLogo = new LayoutParams(adChoiceWidth, adChoiceHeight);
        // Bottom and left alignment with the media view overlays the badge on the media view's
        // lower-left corner, inset by the small margin.
        paramsAdChoiceLogo.addRule(RelativeLayout.ALIGN_BOTTOM, ID_CORE_IMAGE_VIEW);
        paramsAdChoiceLogo.addRule(RelativeLayout.ALIGN_LEFT, ID_CORE_IMAGE_VIEW);
        paramsAdChoiceLogo.leftMargin = smallMargin;
        paramsAdChoiceLogo.bottomMargin = smallMargin;
        addView(mtgAdChoice, paramsAdChoiceLogo);
    }

    private void addIconView(Context context) {
        mIconImageView = new ImageView(context);
        mIconImageView.setId(ID_ICON_IMAGE_VIEW);
        mIconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams paramsIcon = new LayoutParams(dp2px(context, 36), dp2px(context, 36));
        // Top and left alignment with the media view overlays the 36 dp icon on the media view's
        // upper-left corner; the icon image itself is requested in render.
        paramsIcon.addRule(RelativeLayout.ALIGN_TOP, ID_CORE_IMAGE_VIEW);
        paramsIcon.addRule(RelativeLayout.ALIGN_LEFT, ID_CORE_IMAGE_VIEW);
        paramsIcon.topMargin = mediumMargin;
        paramsIcon.leftMargin = mediumMargin;
        addView(mIconImageView, paramsIcon);
        mClickableViewList.add(mIconImageView);
    }

    private void addTitleTextView(Context context) {
        mTitleTextView = new TextView(context);
        mTitleTextView.setId(ID_TITLE_TEXT_VIEW);
        mTitleTextView.setTextColor(Color.parseColor("#666666"));
        mTitleTextView.setTextSize(12);
        // One line and at most 8 ems wide, so a long app name cannot widen the row.
        mTitleTextView.setLines(1);
        mTitleTextView.setMaxLines(1);
        mTitleTextView.setMaxEms(8);
        RelativeLayout.LayoutParams paramsTitle = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Sits to the right of the provider label on the same text baseline, forming one row under
        // the media view.
        paramsTitle.addRule(RelativeLayout.ALIGN_BASELINE, ID_AD_PROVIDER_NAME);
        paramsTitle.addRule(RelativeLayout.RIGHT_OF, ID_AD_PROVIDER_NAME);
        paramsTitle.topMargin = mediumMargin;
        addView(mTitleTextView, paramsTitle);
        mClickableViewList.add(mTitleTextView);
    }

    private void addAdProviderTextView(Context context) {
        mAdProviderNameTv = new TextView(context);
        mAdProviderNameTv.setId(ID_AD_PROVIDER_NAME);
        // Vertical padding is 2 raw pixels rather than dp, while horizontal padding uses the small
        // margin.
        mAdProviderNameTv.setPadding(smallMargin, 2, smallMargin, 2);
        mAdProviderNameTv.setBackgroundColor(Color.parseColor("#90999999"));
        mAdProviderNameTv.setTextColor(Color.parseColor("#FFFFFF"));
        mAdProviderNameTv.setTextSize(10);
        mAdProviderNameTv.setMaxLines(1);
        RelativeLayout.LayoutParams paramsTitle = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsTitle.addRule(RelativeLayout.BELOW, ID_CORE_IMAGE_VIEW);
        paramsTitle.addRule(RelativeLayout.ALIGN_LEFT, ID_CORE_IMAGE_VIEW);
        paramsTitle.topMargin = mediumMargin;
        paramsTitle.rightMargin = mediumMargin;
        addView(mAdProviderNameTv, paramsTitle);
    }

    void addCloseButton(Context context) {
        mAdCloseButton = new ImageView(context);
        mAdCloseButton.setPadding(0, 0, 0, 0);
        mAdCloseButton.setId(ID_AD_CLOSE_BUTTON);
        mAdCloseButton.setClickable(true);
        mAdCloseButton.setFocusable(true);
        mAdCloseButton.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image comes from the adx_close.png asset. If it cannot be loaded, the button has no
        // image but keeps its 24 dp size and stays clickable.
        mAdCloseButton.setImageDrawable(getResource(context));
        LayoutParams paramsClose = new LayoutParams(
                dp2px(context, 24),
                dp2px(context, 24)
        );
        // Aligned right with both the parent and the media view and placed below the media view,
        // so it ends the row that holds the provider label and title.
        paramsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsClose.addRule(RelativeLayout.ALIGN_RIGHT, ID_CORE_IMAGE_VIEW);
        paramsClose.addRule(RelativeLayout.BELOW, ID_CORE_IMAGE_VIEW);
        paramsClose.topMargin = mediumMargin;
        paramsClose.rightMargin = mediumMargin;
        addView(mAdCloseButton, paramsClose);
        mAdCloseButton.setOnClickListener(new MintegralUTextBImageCloseListener(this));
    }

    /**
     * Returns null when context is null or the asset cannot be opened or decoded; exceptions are
     * printed, not thrown.
     */
    private Drawable getResource(Context context) {
        if (context == null) {
            return null;
        }
        BitmapDrawable icDrawable = null;
        AssetManager asset = context.getAssets();
        try {
            InputStream inputStream = asset.open("adx_close.png");
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            if (bitmap != null) {
                icDrawable = new BitmapDrawable(context.getResources(), bitmap);
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return icDrawable;
    }

    /**
     * Every size in this class goes through this helper, which delegates the dp conversion to
     * DensityUtil.
     */
    private int dp2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    /**
     * Both size getters return 0, which makes addAdChoiceView use DEFAULT_AD_CHOICE_SIZE.
     */
    private int getAdChoiceWidth() {
        return 0;
    }

    private int getAdChoiceHeight() {
        return 0;
    }

    @Override
    public List<View> getClickableViewList() {
        // Returns the list object held here, not a new copy.
        return mClickableViewList;
    }

    @Override
    public void setOnMediaViewClickListener(OnMediaViewClickListener listener) {
        this.mMediaViewClickListener = listener;
    }

    @Override
    public void setOnRenderListener(OnRenderListener listener) {
        this.mRenderListener = listener;
    }

    @Override
    public void setOnCloseListener(OnCloseListener listener) {
        this.mCloseListener = listener;
    }

    @Override
    public void render(Campaign data) {
        // The campaign is stored even when an earlier render already succeeded, but the views are
        // filled only on the first successful call.
        this.mtgCampaign = data;
        if (!renderSuccess) {
            String errorMsg = "Unknown error: ";
            try {
                // A null campaign skips this block and is reported as a failure with code -1 and
                // the message "Unknown error: ".
                if (this.mtgCampaign != null) {
                    mtgAdChoice.setCampaign(mtgCampaign);
                    mtgMediaView.setNativeAd(mtgCampaign);
                    mTitleTextView.setText(mtgCampaign.getAppName());
                    mDescTextView.setText(mtgCampaign.getAppDesc());
                    // The provider label gets this fixed text whatever the campaign holds.
                    mAdProviderNameTv.setText("广告");
                    // The icon loads asynchronously, so success is reported without waiting for
                    // it.
                    this.mtgCampaign.loadIconUrlAsyncWithBlock(new MintegralUTextBImageImageLoadListener(this));
                    if (mRenderListener != null) {
                        mRenderListener.onRenderSuccess();
                    }
                    // This flag is set after the listener is notified, so an exception thrown by
                    // the listener lands in the catch below and is reported as a failure, with
                    // renderSuccess still false.
                    renderSuccess = true;
                    return;
                }
            } catch (Throwable t) {
                t.printStackTrace();
                // For example, an exception with message "x" yields "Unknown error: x"; a null
                // message appends the text null.
                errorMsg += t.getMessage();
            }
            if (mRenderListener != null) {
                mRenderListener.onRenderFail(-1, errorMsg);
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void destroy() {
        // Releases the SDK media view through its destory method and drops the badge reference;
        // the text and icon views are left as they are.
        if (mtgMediaView != null) {
            mtgMediaView.destory();
            mtgMediaView = null;
        }
        mtgAdChoice = null;
    }
}
