/*
 * Stand-in for the ad SDK, which is not part of this repository: an ad network is not rebuilt
 * here. It keeps only the members that TTAdManagerHolder calls, and answers on the main thread,
 * later, as the real service does, with plain placeholder ads.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * A placeholder ad: a solid box with the word 广告 at the slot's accepted size, and a 关闭 button.
 * A click on the box is an ad click; 关闭 closes a shown interstitial, or else is the dislike.
 */
public class TTNativeExpressAd {
    // Opens a landing page when clicked: the stand-in serves no download ads.
    static final int INTERACTION_TYPE_BROWSER = 2;

    private final Context context;
    private final AdSlot adSlot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private Dialog dislikeDialog;
    private Dialog interactionDialog;
    private View adView;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    // The stand-in's ad never changes, so there is nothing to rotate.
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    // Only download ads report to this listener, and the stand-in serves none.
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    /**
     * Always empty in this stub, unlike the SDK, which returns the ad's dislike reasons.
     */
    public List<FilterWord> getFilterWords() {
        return Collections.emptyList();
    }

    public void setDislikeDialog(Dialog dialog) {
        dislikeDialog = dialog;
    }

    /**
     * The activity is ignored in this stub, unlike the SDK, which shows its own dislike popup
     * there; here 关闭 reports position 0 directly.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /**
     * This stub never calls onRenderFail, unlike the SDK, which reports a failed render there.
     */
    public void render() {
        handler.post(() -> {
            float density = context.getResources().getDisplayMetrics().density;
            TextView box = new TextView(context);
            box.setText("广告");
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.WHITE);
            box.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
            box.setOnClickListener(v -> listener.onAdClicked(adView, INTERACTION_TYPE_BROWSER));
            Button close = new Button(context);
            close.setText("关闭");
            close.setOnClickListener(v -> close());

            FrameLayout view = new FrameLayout(context);
            view.addView(box, new FrameLayout.LayoutParams(
                    (int) (adSlot.expressViewWidth * density), (int) (adSlot.expressViewHeight * density)));
            view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            adView = view;
            listener.onRenderSuccess(view, adSlot.expressViewWidth, adSlot.expressViewHeight);
        });
    }

    private void close() {
        if (interactionDialog != null) {
            interactionDialog.dismiss();
        } else if (dislikeDialog != null) {
            dislikeDialog.show();
        } else if (dislikeCallback != null) {
            dislikeCallback.onSelected(0, "关闭");
        }
    }

    public void showInteractionExpressAd(Activity activity) {
        interactionDialog = new Dialog(activity);
        interactionDialog.setContentView(adView);
        interactionDialog.setOnDismissListener(d -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        interactionDialog.show();
        listener.onAdShow(adView, INTERACTION_TYPE_BROWSER);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
