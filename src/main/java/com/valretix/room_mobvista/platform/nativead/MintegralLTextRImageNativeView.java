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
 * Native ad view with the title and description on the left and the media view on the right, the
 * close button over the media's upper right corner and the provider label and ad-choice mark over
 * its lower left corner.
 */
public class MintegralLTextRImageNativeView extends RelativeLayout implements IExpressNativeView<Campaign> {

    private static final int ID_TITLE_TEXT_VIEW = 6164993;
    private static final int ID_DESC_TEXT_VIEW = 6164994;
    private static final int ID_CORE_IMAGE_VIEW = 6164995;
    private static final int ID_AD_LOGO_IMAGE_VIEW = 6164996;
    private static final int ID_AD_CLOSE_BUTTON = 6164997;
    private static final int ID_AD_PROVIDER_NAME = 6164998;

    MTGAdChoice mtgAdChoice;
    MTGMediaView mtgMediaView;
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

    public MintegralLTextRImageNativeView(Context context) {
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
        // Later views draw above earlier ones, so the label, mark and close button come after the
        // media view they overlay.
        addCoreView(context);
        addAdProviderTextView(context);
        addAdChoiceView(context);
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
        mtgMediaView.setMinimumHeight(dp2px(context, 68));
        mtgMediaView.setOnMediaViewListener(new MintegralTextRImageMediaListener(this));
        // A fixed-width media column leaves the rest of the row to the text.
        LayoutParams paramsMedia = new LayoutParams(dp2px(context, 120), LayoutParams.WRAP_CONTENT);
        paramsMedia.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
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

    void addCloseButton(Context context) {
        mAdCloseButton = new ImageView(context);
        mAdCloseButton.setPadding(0, 0, 0, 0);
        mAdCloseButton.setId(ID_AD_CLOSE_BUTTON);
        mAdCloseButton.setClickable(true);
        mAdCloseButton.setFocusable(true);
        mAdCloseButton.setScaleType(ImageView.ScaleType.FIT_XY);
        mAdCloseButton.setImageDrawable(getResource(context));
        LayoutParams paramsClose = new LayoutParams(dp2px(context, 24), dp2px(context, 24));
        paramsClose.addRule(RelativeLayout.ALIGN_TOP, ID_CORE_IMAGE_VIEW);
        paramsClose.addRule(RelativeLayout.ALIGN_RIGHT, ID_CORE_IMAGE_VIEW);
        addView(mAdCloseButton, paramsClose);
        mAdCloseButton.setOnClickListener(new MintegralTextRImageCloseListener(this));
    }

    private void addTitleTextView(Context context) {
        mTitleTextView = new TextView(context);
        mTitleTextView.setId(ID_TITLE_TEXT_VIEW);
        mTitleTextView.setTextColor(Color.parseColor("#333333"));
        mTitleTextView.setTextSize(14);
        mTitleTextView.setLines(1);
        mTitleTextView.setMaxLines(1);
        LayoutParams paramsTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsTitle.addRule(RelativeLayout.ALIGN_TOP, ID_CORE_IMAGE_VIEW);
        paramsTitle.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramsTitle.addRule(RelativeLayout.LEFT_OF, ID_CORE_IMAGE_VIEW);
        paramsTitle.rightMargin = mediumMargin;
        addView(mTitleTextView, paramsTitle);
        mClickableViewList.add(mTitleTextView);
    }

    private void addDescTextView(Context context) {
        mDescTextView = new TextView(context);
        mDescTextView.setId(ID_DESC_TEXT_VIEW);
        mDescTextView.setTextColor(Color.parseColor("#666666"));
        mDescTextView.setTextSize(12);
        mDescTextView.setMaxLines(3);
        LayoutParams paramsDesc = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsDesc.addRule(RelativeLayout.BELOW, ID_TITLE_TEXT_VIEW);
        paramsDesc.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramsDesc.addRule(RelativeLayout.LEFT_OF, ID_CORE_IMAGE_VIEW);
        paramsDesc.rightMargin = mediumMargin;
        paramsDesc.topMargin = mediumMargin;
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
