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

/**
 * Native ad view with the media view on top, the provider label and ad-choice mark over its lower
 * left corner, and below it the icon, title, description and close button.
 */
public class MintegralUImageBTextNativeView extends RelativeLayout implements IExpressNativeView<Campaign> {

    private static final int ID_ICON_IMAGE_VIEW = 6162945;
    private static final int ID_TITLE_TEXT_VIEW = 6162946;
    private static final int ID_DESC_TEXT_VIEW = 6162947;
    private static final int ID_CORE_IMAGE_VIEW = 6162948;
    private static final int ID_AD_LOGO_IMAGE_VIEW = 6162949;
    private static final int ID_AD_CLOSE_BUTTON = 6162950;
    private static final int ID_AD_PROVIDER_NAME = 6162951;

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

    static final int DEFAULT_AD_CHOICE_SIZE = 10;
    private boolean renderSuccess = false;

    private int smallMargin, mediumMargin;

    public MintegralUImageBTextNativeView(Context context) {
        super(context);
        smallMargin = dp2px(context, 2);
        mediumMargin = dp2px(context, 4);
        initView(context);
    }

    private void initView(Context context) {
        setFocusableInTouchMode(true);
        setPadding(mediumMargin, mediumMargin, mediumMargin, mediumMargin);
        setBackgroundColor(Color.WHITE);
        mClickableViewList = new ArrayList<>();
        mClickableViewList.add(this);
        addCoreView(context);
        addAdProviderTextView(context);
        addAdChoiceView(context);
        addIconView(context);
        addCloseButton(context);
        addTitleTextView(context);
        addDescTextView(context);
    }

    private void addCoreView(Context context) {
        mtgMediaView = new MTGMediaView(context);
        mtgMediaView.setAllowLoopPlay(false);
        mtgMediaView.setIsAllowFullScreen(true);
        mtgMediaView.setVideoSoundOnOff(false);
        mtgMediaView.setProgressVisibility(false);
        mtgMediaView.setId(ID_CORE_IMAGE_VIEW);
        mtgMediaView.setMinimumHeight(dp2px(context, 100));
        mtgMediaView.setOnMediaViewListener(new MintegralUImageBTextMediaListener(this));
        LayoutParams paramsMedia = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsMedia.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(mtgMediaView, paramsMedia);
    }

    private void addAdProviderTextView(Context context) {
        mAdProviderNameTv = new TextView(context);
        mAdProviderNameTv.setId(ID_AD_PROVIDER_NAME);
        mAdProviderNameTv.setPadding(smallMargin, 2, smallMargin, 2);
        mAdProviderNameTv.setBackgroundColor(Color.parseColor("#90999999"));
        mAdProviderNameTv.setTextColor(Color.parseColor("#FFFFFF"));
        mAdProviderNameTv.setTextSize(10);
        mAdProviderNameTv.setMaxLines(1);
        LayoutParams paramsProvider = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsProvider.addRule(RelativeLayout.ALIGN_BOTTOM, ID_CORE_IMAGE_VIEW);
        paramsProvider.addRule(RelativeLayout.ALIGN_LEFT, ID_CORE_IMAGE_VIEW);
        paramsProvider.leftMargin = smallMargin;
        paramsProvider.bottomMargin = smallMargin;
        addView(mAdProviderNameTv, paramsProvider);
    }

    private void addAdChoiceView(Context context) {
        mtgAdChoice = new MTGAdChoice(context);
        mtgAdChoice.setId(ID_AD_LOGO_IMAGE_VIEW);
        int adChoiceSize = dp2px(context, DEFAULT_AD_CHOICE_SIZE);
        LayoutParams paramsAdChoiceLogo = new LayoutParams(adChoiceSize, adChoiceSize);
        paramsAdChoiceLogo.addRule(RelativeLayout.ALIGN_BOTTOM, ID_AD_PROVIDER_NAME);
        paramsAdChoiceLogo.addRule(RelativeLayout.RIGHT_OF, ID_AD_PROVIDER_NAME);
        paramsAdChoiceLogo.leftMargin = smallMargin;
        addView(mtgAdChoice, paramsAdChoiceLogo);
    }

    private void addIconView(Context context) {
        mIconImageView = new ImageView(context);
        mIconImageView.setId(ID_ICON_IMAGE_VIEW);
        mIconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams paramsIcon = new LayoutParams(dp2px(context, 36), dp2px(context, 36));
        paramsIcon.addRule(RelativeLayout.BELOW, ID_CORE_IMAGE_VIEW);
        paramsIcon.addRule(RelativeLayout.ALIGN_LEFT, ID_CORE_IMAGE_VIEW);
        paramsIcon.topMargin = mediumMargin;
        addView(mIconImageView, paramsIcon);
        mClickableViewList.add(mIconImageView);
    }

    void addCloseButton(Context context) {
        mAdCloseButton = new ImageView(context);
        mAdCloseButton.setPadding(0, 0, 0, 0);
        mAdCloseButton.setId(ID_AD_CLOSE_BUTTON);
        mAdCloseButton.setClickable(true);
        mAdCloseButton.setFocusable(true);
        mAdCloseButton.setScaleType(ImageView.ScaleType.FIT_XY);
        mAdCloseButton.setImageDrawable(getResource(context));
        LayoutParams paramsClose = new LayoutParams(dp2px(context, 24), dp2px(context, 24));
        paramsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsClose.addRule(RelativeLayout.BELOW, ID_CORE_IMAGE_VIEW);
        paramsClose.topMargin = mediumMargin;
        addView(mAdCloseButton, paramsClose);
        mAdCloseButton.setOnClickListener(new MintegralUImageBTextCloseListener(this));
    }

    private void addTitleTextView(Context context) {
        mTitleTextView = new TextView(context);
        mTitleTextView.setId(ID_TITLE_TEXT_VIEW);
        mTitleTextView.setTextColor(Color.parseColor("#333333"));
        mTitleTextView.setTextSize(14);
        mTitleTextView.setLines(1);
        mTitleTextView.setMaxLines(1);
        LayoutParams paramsTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsTitle.addRule(RelativeLayout.ALIGN_TOP, ID_ICON_IMAGE_VIEW);
        paramsTitle.addRule(RelativeLayout.RIGHT_OF, ID_ICON_IMAGE_VIEW);
        paramsTitle.addRule(RelativeLayout.LEFT_OF, ID_AD_CLOSE_BUTTON);
        paramsTitle.leftMargin = mediumMargin;
        addView(mTitleTextView, paramsTitle);
        mClickableViewList.add(mTitleTextView);
    }

    private void addDescTextView(Context context) {
        mDescTextView = new TextView(context);
        mDescTextView.setId(ID_DESC_TEXT_VIEW);
        mDescTextView.setTextColor(Color.parseColor("#666666"));
        mDescTextView.setTextSize(12);
        mDescTextView.setMaxLines(2);
        LayoutParams paramsDesc = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsDesc.addRule(RelativeLayout.BELOW, ID_TITLE_TEXT_VIEW);
        paramsDesc.addRule(RelativeLayout.RIGHT_OF, ID_ICON_IMAGE_VIEW);
        paramsDesc.addRule(RelativeLayout.LEFT_OF, ID_AD_CLOSE_BUTTON);
        paramsDesc.leftMargin = mediumMargin;
        addView(mDescTextView, paramsDesc);
        mClickableViewList.add(mDescTextView);
    }

    /**
     * Loads the close icon from assets; null when the context is null or the asset is missing or
     * cannot be decoded, and the button then shows no image.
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

    private int dp2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    @Override
    public List<View> getClickableViewList() {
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
        this.mtgCampaign = data;
        if (!renderSuccess) {
            String errorMsg = "Unknown error: ";
            try {
                if (this.mtgCampaign != null) {
                    mtgAdChoice.setCampaign(mtgCampaign);
                    mtgMediaView.setNativeAd(mtgCampaign);
                    mTitleTextView.setText(mtgCampaign.getAppName());
                    mDescTextView.setText(mtgCampaign.getAppDesc());
                    mAdProviderNameTv.setText("广告");
                    // The icon arrives later through the image load listener; success is reported
                    // without waiting for it.
                    this.mtgCampaign.loadIconUrlAsyncWithBlock(new MintegralUImageBTextImageLoadListener(this));
                    if (mRenderListener != null) {
                        mRenderListener.onRenderSuccess();
                    }
                    renderSuccess = true;
                    return;
                }
            } catch (Throwable t) {
                t.printStackTrace();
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
        if (mtgMediaView != null) {
            mtgMediaView.destory();
            mtgMediaView = null;
        }
        mtgAdChoice = null;
    }
}
