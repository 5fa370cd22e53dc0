/*
 * Builds the interstitial's whole view tree in code from the bean. The tree is a dimmed
 * full-screen root, a white card centred in it and a close label in the top end corner. The card
 * holds one media view, then the title, description and action texts. TemplateFragment reads
 * mCloseBtn to pop itself. The host wires clicks through the two lists: the texts as clickable
 * views and the media as the creative view.
 */
package com.valretix.platform.interstitial;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeCustomBean;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The self-rendered interstitial's view: image (a local file, or loaded from its URL; or the
 * template's index.html where the bean's htmlPath holds one), title, description and action over
 * a full-screen backdrop, with a close button.
 */
public class NativeView {

    private final FrameLayout mRoot;
    private final View mImage;
    private final List<View> mClickable;
    final View mCloseBtn;

    NativeView(Context context, NativeCustomBean bean) {
        NativeAdBean ad = bean.adBean;
        mRoot = new FrameLayout(context);
        // An alpha of 200 out of 255 lets the activity show dimly behind the card.
        mRoot.setBackgroundColor(Color.argb(200, 0, 0, 0));
        // A clickable root consumes taps on the backdrop, so they do not reach the activity
        // underneath.
        mRoot.setClickable(true);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        File page = new File(bean.htmlPath == null ? "" : bean.htmlPath, "index.html");
        View image;
        // The local template page takes precedence over the image whenever its index.html exists
        // as a regular file.
        if (page.isFile()) {
            WebView web = new WebView(context);
            web.loadUrl(Uri.fromFile(page).toString());
            image = web;
        } else {
            ImageView picture = new ImageView(context);
            // A path to an existing local file is decoded at once on this thread. Any other
            // non-empty value goes to Glide, and a null or empty value leaves the view blank.
            if (ad.imageUrl != null && new File(ad.imageUrl).isFile()) {
                picture.setImageBitmap(BitmapFactory.decodeFile(ad.imageUrl));
            } else if (!TextUtils.isEmpty(ad.imageUrl)) {
                Glide.with(context).load(ad.imageUrl).into(picture);
            }
            image = picture;
        }
        mImage = image;
        TextView title = text(context, ad.title);
        TextView desc = text(context, ad.desc);
        // An action that is null or empty is replaced by a fixed default label.
        TextView action = text(context, bean.action == null || bean.action.isEmpty() ? "\u67e5\u770b\u8be6\u60c5" : bean.action);
        card.addView(image);
        card.addView(title);
        card.addView(desc);
        card.addView(action);
        mRoot.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = text(context, "\u00d7");
        mRoot.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        mCloseBtn = close;
        // The media and close views are not in this list. The list is fixed-size, so callers
        // cannot add to it.
        mClickable = Arrays.<View>asList(title, desc, action);
    }

    private static TextView text(Context context, String s) {
        TextView view = new TextView(context);
        view.setText(s);
        return view;
    }

    public ViewGroup getRootLayout() {
        return mRoot;
    }

    public List<View> getClickableViewList() {
        return mClickable;
    }

    public List<View> getCreativeViewList() {
        // Returns a new single-element list on each call, holding the WebView or ImageView chosen
        // in the constructor.
        return Collections.singletonList(mImage);
    }
}
