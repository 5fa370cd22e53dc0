/*
 * Hosts one NativeView. newInstance stores the bean and the callback in fields. onCreateView
 * builds the view, wires the close button to pop the back stack and hands the view to the
 * callback. onDestroyView tells the event listener that InterstitialNativeManager set.
 */
package com.valretix.platform.interstitial;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.adutil.parser.NativeCustomBean;
import com.valretix.listener.InterstitialAdEventListener;

/**
 * Shows a self-rendered interstitial in its NativeView over the activity; closing it (its close
 * button or Back) reports onAdClose.
 */
public class TemplateFragment extends Fragment {

    /** Told when the view exists, so the ad SDK can track it. */
    public interface IToutiaoListener {
        void onCreateView(NativeView nativeView);
    }

    private NativeCustomBean mBean;
    private IToutiaoListener mListener;
    InterstitialAdEventListener mEventListener;

    public static TemplateFragment newInstance(NativeCustomBean bean, IToutiaoListener listener) {
        TemplateFragment fragment = new TemplateFragment();
        fragment.mBean = bean;
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bean lives only in a field, so a fragment the system recreates has none; it then
        // removes itself and shows nothing.
        if (mBean == null) {
            if (getFragmentManager() != null) getFragmentManager().popBackStack();
            return null;
        }
        NativeView nativeView = new NativeView(getActivity(), mBean);
        nativeView.mCloseBtn.setOnClickListener(v -> {
            if (getFragmentManager() != null) getFragmentManager().popBackStack();
        });
        if (mListener != null) {
            mListener.onCreateView(nativeView);
        }
        return nativeView.getRootLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mEventListener != null) {
            // Runs whenever the view is torn down, whether by the close button, by Back or by the
            // activity ending.
            mEventListener.onAdClose(mBean.ourBlockId);
        }
    }
}
