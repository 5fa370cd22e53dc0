/*
 * Lets callers treat every template layout alike: they place getView(), hand
 * getClickableViewList() to the SDK, call render with the ad data and finish with destroy.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.view.View;

import com.valretix.platform.nativead.express.OnCloseListener;
import com.valretix.platform.nativead.express.OnMediaViewClickListener;
import com.valretix.platform.nativead.express.OnRenderListener;

import java.util.List;

/**
 * A template card view built in code that renders one ad of type T and reports render, close and
 * media clicks to its listeners.
 */
public interface IExpressNativeView<T> {

    View getView();

    /**
     * The views to register with the SDK as clickable; the root view comes first.
     */
    List<View> getClickableViewList();

    void render(T data);

    void destroy();

    void setOnRenderListener(OnRenderListener renderListener);

    void setOnCloseListener(OnCloseListener closeListener);

    void setOnMediaViewClickListener(OnMediaViewClickListener mediaViewClickListener);
}
