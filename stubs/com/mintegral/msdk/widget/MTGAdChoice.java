/* Stand-in, not part of the product: the Mintegral SDK surface that room_mobvista calls, written from those calls. */
package com.mintegral.msdk.widget;

import android.content.Context;
import android.view.View;

import com.mintegral.msdk.out.Campaign;

/** The ad-choice badge is an empty view. */
public class MTGAdChoice extends View {
    public MTGAdChoice(Context context) {
        super(context);
    }

    public void setCampaign(Campaign campaign) {
    }
}
