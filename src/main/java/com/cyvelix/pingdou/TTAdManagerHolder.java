/*
 * Wraps the ad SDK for a Cocos2d-x game and shows four kinds of ad on request: banners, native
 * express ads, interstitials and rewarded videos. initAd must run first, because it initializes
 * the SDK once and stores the shared appActivity and mTTAdNative that every other method uses.
 * Each load builds an AdSlot and asks mTTAdNative for ads. When an ad arrives, listeners are bound
 * before render(), and on render success the view is placed in a cached container. A rewarded
 * video is preloaded into a field and shown once; a verified reward is passed to the game's script
 * on the GL thread, and then the next video is loaded.
 */
package com.cyvelix.pingdou;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cyvelix.pingdou.x5webview.BrowserActivity;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * All state lives in static fields, so the process has one banner container, one native container
 * and at most one pending rewarded video.
 */
public class TTAdManagerHolder {

    /**
     * Guards TTAdSdk.init so it runs at most once; getAdManager refuses to work until it is true.
     */
    private static boolean sInit;
    /**
     * Created by initAd from appActivity. Every load method calls it, so loading before initAd
     * throws a NullPointerException.
     */
    private static TTAdNative mTTAdNative;
    /**
     * Holds a loaded rewarded video until showRewardVideoAd uses it. Null means none is ready, and
     * showing sets it back to null, so each loaded ad is shown at most once.
     */
    private static TTRewardVideoAd mttRewardVideoAd;

    private static String TAG = "TTAdManagerHolder";

    /**
     * Cached ad containers, built on first use inside whichever activity hosts the ads and reused
     * while that host stays the same.
     */
    public static RelativeLayout mNativeAdContainer;
    public static RelativeLayout mBannerAdContainer;
    /**
     * It is never assigned in this class. While it is non-null, banner and native containers and
     * their dislike dialogs are hosted here instead of in appActivity.
     */
    public static BrowserActivity mBrowserActivity;
    /**
     * Set by initAd. It posts work to the UI and GL threads, receives the permission request, and
     * hosts interstitials and rewarded videos.
     */
    private static AppActivity appActivity;

    //广告 ID
    private static String adAppId = "YOUR_APP_ID";
    /**
     * Sent as the user ID with every rewarded-video request.
     */
    private static String adUserId = "YOUR_USER_ID";

    //获取TTAdManager对象
    public static TTAdManager getAdManager() {
        // Fails fast with a RuntimeException instead of handing out a manager from an SDK that was
        // never initialized.
        if (!sInit) {
            throw new RuntimeException("穿山甲广告没有初始化，请检查代码");
        }
        return TTAdSdk.getAdManager();
    }

    //初始化广告
    public static void initAd(Context context, AppActivity activity) {
        // Must run before the getAdManager calls below, which would throw otherwise.
        doInit(context);
        // Assigned before the next two lines, which both pass appActivity to the SDK.
        appActivity = activity;
        //申请必要的权限
        getAdManager().requestPermissionIfNecessary(appActivity);
        //创建TTAdNative对象
        mTTAdNative = getAdManager().createAdNative(appActivity);
    }

    ///////////////////////////////////////////////////////////////////////////////
    //                             初始化广告相关代码
    //////////////////////////////////////////////////////////////////////////////
    private static void doInit(Context context) {
        // A repeated initAd call skips SDK init, but it still replaces appActivity and mTTAdNative
        // with ones built from the new activity.
        if (!sInit) {
            TTAdSdk.init(context, buildConfig());//初始化SDK
            sInit = true;
        }
    }
    /**
     * Builds the one-time SDK configuration from adAppId, with debug mode on and multi-process
     * support off.
     */
    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(adAppId)                      // 穿山甲SDK的appid，必填参数
                .useTextureView(true)
                .appName("拼豆小游戏")                  // 穿山甲SDK的app名称，非必填参数
                .titleBarTheme(1)
                .allowShowNotify(true)               //是否允许sdk展示通知栏提示，非必填参数
                .allowShowPageWhenScreenLock(true)   //是否在锁屏场景支持展示广告落地页，非必填参数
                .debug(true)                         //开启debug，非必填参数
                .directDownloadNetworkType(4, 3)     //允许直接下载的网络状态集合,非必填参数
                .supportMultiProcess(false)          //是否支持多进程，true支持
                .build();
    }

    
    ///////////////////////////////////////////////////////////////////////////////
    //                             展示横幅广告相关代码
    //////////////////////////////////////////////////////////////////////////////
    //横幅广告是否已提示过下载中
    private static boolean mHasBannerAdShowDownloadActive = false;
    /**
     * Posts to the UI thread because loadBannerAd creates views and attaches them to an activity.
     * It returns at once, and the banner appears later, only after the load and render callbacks
     * succeed.
     */
    public static void showBannerAd(final String codeId) {
        appActivity.runOnUiThread(new Runnable() {
        @Override
            public void run() {
            // The host is chosen on each call; a container made in another host is replaced.
            if (mBrowserActivity == null) {
                loadBannerAd(appActivity, codeId);
            } else {
                loadBannerAd(mBrowserActivity, codeId);
            }

            }
        });
    }
    //隐藏或取消横幅广告
    public static void hideBannerAd() {
        // Empties the container but leaves it attached, so the next showBannerAd reuses it. Before
        // the first show the container is null and nothing happens.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerAdContainer != null) {
                    mBannerAdContainer.removeAllViews();
                }
            }
        });
    }
    //加载展示横幅广告
    private static void loadBannerAd(final Context context, String codeId) {
        //不要经常创建RelativeLayout，如果做缓存的处理的话，应该是这样的。否则，不然手机的内存会内存不足
        if (mBannerAdContainer == null || mBannerAdContainer.getContext() != context) {
            // The container is created in the current host, and reused while the host stays the
            // same. One left in another host is removed from it first.
            if (mBannerAdContainer != null) {
                ((ViewGroup) mBannerAdContainer.getParent()).removeView(mBannerAdContainer);
            }
            // The same null check as showBannerAd decides the host, so the new container's context
            // matches the context that was passed in and the reuse test succeeds next time.
            if (mBrowserActivity == null) {
                mBannerAdContainer = new RelativeLayout(appActivity);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Spans the full width and wraps its height; addContentView layers it over the
                // activity's existing content.
                appActivity.addContentView(mBannerAdContainer, params);
            } else {
                mBannerAdContainer = new RelativeLayout(mBrowserActivity);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                mBrowserActivity.addContentView(mBannerAdContainer, params);
            }

        } else {
            // Same host: old ad views are cleared so the new banner replaces the previous one
            // instead of stacking beside it.
            mBannerAdContainer.removeAllViews();
        }

        // Requests one express banner at 600×100 dp; onNativeExpressAdLoad reads only the first ad
        // anyway.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                //模板广告需要设置期望个性化模板广告的大小,单位dp,代码位是否属于个性化模板广告，请在穿山甲平台查看
                .setExpressViewAcceptedSize(600, 100)
                .setImageAcceptedSize(600, 150)
                .build();
        //加载广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            //广告加载失败
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, " banner广告加载失败: "+ code+", "+message);
                // A failed load also removes any banner still showing from an earlier call.
                mBannerAdContainer.removeAllViews();
            }
            //广告加载成功
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.d(TAG, " banner广告加载成功");
                // With no ads nothing is rendered, and the container stays as the steps above left
                // it.
                if (ads == null || ads.size() == 0){
                    return;
                }
                TTNativeExpressAd expressAd = ads.get(0);
                expressAd.setSlideIntervalTime(30*1000);//每隔30秒切换广告
                // Listeners must be attached before render(), so that the render and first
                // download events reach them.
                bindBannerAdListener(expressAd, context);//绑定广告事件
                //调用render方法开始渲染广告
                expressAd.render();
            }
        });
    }
    //设置横幅广告事件监听器
    private static void bindBannerAdListener(TTNativeExpressAd expressAd, final Context context) {
        //设置广告交互监听
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            //广告点击事件
            @Override
            public void onAdClicked(View view, int type) {
                Log.d(TAG, " banner广告被点击");
            }
            //广告展示事件
            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG, " banner广告展示");
            }
            //广告渲染失败事件
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d(TAG, " banner广告渲染失败: " + "msg:" + msg + "code:" + code);
            }
            //广告渲染成功事件
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                Log.d(TAG, " banner广告渲染成功");
                // Clears the container before adding, so it never holds more than this one
                // rendered view.
                mBannerAdContainer.removeAllViews();

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The two rules put the banner at the bottom of the container, centred
                // horizontally.
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                view.setLayoutParams(params);
                mBannerAdContainer.addView(view);
            }
        });
        //dislike设置
        bindBannerAdDislike(expressAd, false, context);
        //判断广告交互类型，只有下载类广告才设置下载监听
        if (expressAd.getInteractionType() != 4) {
            // Ads of other types stop here, keeping the interaction and dislike listeners bound
            // above.
            return;
        }
        //下载事件的监听
        //注意：事件监听需要在视图渲染之前进行设置，否则初次下载的事件无法监听到
        expressAd.setDownloadListener(new TTAppDownloadListener() {
            //下载空闲
            @Override
            public void onIdle() {
                // Resets the shared flag, so the next download that becomes active logs its
                // message once again.
                mHasBannerAdShowDownloadActive = false;
                Log.d(TAG, "banner广告：点击开始下载");
            }
            //下载中
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Progress callbacks repeat during a download, so the flag lets only the first one
                // log. The flag is static and shared by every banner ad.
                if (!mHasBannerAdShowDownloadActive) {
                    mHasBannerAdShowDownloadActive = true;
                    Log.d(TAG, "banner广告：下载中，点击暂停");
                }
            }
            //下载失败
            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d(TAG, "banner广告：下载失败，点击重新下载");
            }
            //下载结束
            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d(TAG, "banner广告：点击安装");
            }
            //下载暂停
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d(TAG, "banner广告：下载暂停，点击继续");
            }
            //安装完成
            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d(TAG, "banner广告：安装完成，点击图片打开");
            }
        });

    }
    //设置不喜欢广告后的操作
    private static void bindBannerAdDislike(TTNativeExpressAd ad, boolean customStyle, final Context context) {
        // True uses a DislikeDialog built from the ad's filter words. False uses the SDK's
        // built-in dialog, hosted by the same activity as the container.
        if (customStyle) {

            //使用自定义的dislike弹窗
            List<FilterWord> words = ad.getFilterWords();
            // With no filter words there is nothing to offer, so no dialog is set.
            if (words == null || words.isEmpty()) {
                return;
            }

            DislikeDialog dislikeDialog = new DislikeDialog(context, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    Log.d(TAG, "banner广告的dislike：点击" + filterWord.getName());
                    // Picking a reason removes the banner view but leaves the container attached
                    // for later shows.
                    mBannerAdContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
        } else {
            //使用默认模板中默认dislike弹出样式
            if (mBrowserActivity == null) {
                // Hosted by appActivity when no browser activity is set, matching where
                // showBannerAd placed the container.
                ad.setDislikeCallback(appActivity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        Log.d(TAG, "banner广告的dislike：点击" + value);
                        mBannerAdContainer.removeAllViews();
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "banner广告的dislike：点击取消");
                    }
                });
            } else {
                // While a browser activity is set, the dialog is hosted there, because the banner
                // container lives in it.
                ad.setDislikeCallback(mBrowserActivity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        Log.d(TAG, "banner广告的dislike：点击" + value);
                        mBannerAdContainer.removeAllViews();
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "banner广告的dislike：点击取消");
                    }
                });
            }

        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    //                             展示插屏广告相关代码
    //////////////////////////////////////////////////////////////////////////////
    private static boolean mHasInteractionAdShowDownloadActive;
    //插屏广告
    public static void showInteractionAd(String codeId) {
        // No ad is cached here: each call makes a fresh request and shows the result as soon as it
        // renders. Unlike the banner and native paths, it runs on the caller's thread.
        loadInteractionAd(codeId);
    }
    //加载插屏广告
    private static void loadInteractionAd(final String codeId) {
        // Requests one 300×450 dp interstitial.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 450)
                .setImageAcceptedSize(300,450)
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            //广告加载失败
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, " 插屏广告加载失败: " + code + ", " + message);
            }
            //广告加载成功
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.d(TAG, " 插屏广告加载成功");
                if (ads == null || ads.size() == 0){
                    return;
                }
                TTNativeExpressAd expressAd = ads.get(0);
                // Listeners are bound before render(), so onRenderSuccess below is what triggers
                // display.
                bindInteractionAdListener(expressAd);//绑定广告事件
                //调用render方法开始渲染广告
                expressAd.render();
            }
        });
    }

    //插屏广告事件
    private static void bindInteractionAdListener(final TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            //广告关闭
            @Override
            public void onAdDismiss() {
                Log.d(TAG, " 插屏广告关闭");
            }
            //广告点击事件
            @Override
            public void onAdClicked(View view, int type) {
                Log.d(TAG, " 插屏广告加载点击");
            }
            //广告展示事件
            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG, " 插屏广告展示");
            }
            //广告渲染失败事件
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d(TAG, " 插屏广告渲染失败: "+"msg:"+msg+"code:"+code);
            }
            //广告渲染成功事件
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d(TAG, " 插屏广告渲染成功");
                // Displays the ad over appActivity, even while mBrowserActivity is set.
                ad.showInteractionExpressAd(appActivity);//展示插屏广告
            }
        });
        //判断广告交互类型，只有下载类广告才设置下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        //下载事件的监听
        //注意：事件监听需要在视图渲染之前进行设置，否则初次下载的事件无法监听到
        ad.setDownloadListener(new TTAppDownloadListener() {
            //下载空闲
            @Override
            public void onIdle() {
                Log.d(TAG, " 插屏广告：点击开始下载");
                // Clears the interstitial's shared flag so the next active download logs once.
                mHasInteractionAdShowDownloadActive = false;
            }
            //下载中
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Logs only the first progress callback after an idle state; the flag is static
                // and shared by every interstitial.
                if (!mHasInteractionAdShowDownloadActive) {
                    mHasInteractionAdShowDownloadActive = true;
                    Log.d(TAG, " 插屏广告：下载中，点击暂停");
                }
            }
            //下载失败
            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d(TAG, " 插屏广告：下载失败，点击重新下载");
            }
            //下载结束
            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d(TAG, " 插屏广告：点击安装");
            }
            //下载暂停
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d(TAG, " 插屏广告：下载暂停，点击继续");
            }
            //安装完成
            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d(TAG, " 插屏广告：安装完成，点击图片打开");
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////////
    //                             展示激励视频广告相关代码
    //////////////////////////////////////////////////////////////////////////////
    private static boolean mHasRewardVideoAdShowDownloadActive;
    //加载完成后展示广告
    public static void showRewardVideoAd() {
        // Runs on the UI thread. It shows only a video already delivered by loadRewardVideoAd; if
        // none is ready, it logs and does nothing.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mttRewardVideoAd != null) {
                    mttRewardVideoAd.showRewardVideoAd(appActivity);
                    // Cleared right after showing, so a second call before the next load finishes
                    // logs a message instead of replaying the same ad.
                    mttRewardVideoAd = null;
                } else {
                    Log.d(TAG, " 请先加载激励视频广告");
                }
            }
        });
    }
    //加载激励视频广告
    public static void loadRewardVideoAd(final String codeId) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("coin") //奖励的名称
                .setRewardAmount(50)  //奖励的数量
                .setUserID(adUserId)//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();
        //请求广告，调用激励视频加载接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            //广告加载失败
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, " 激励视频广告加载失败: "+ code+", "+message);
                // Requests again at once with the same code ID, so every failure leads to another
                // request.
                loadRewardVideoAd(codeId); //加载失败时，重新加载激励广告
            }
            //广告缓存到本地
            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, " 激励视频广告的资源已经缓存到本地");
            }
            //广告加载成功
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d(TAG, " 激励视频广告加载成功");
                // Replaces any earlier video that was loaded but never shown.
                mttRewardVideoAd = ad;
                //设置广告事件监听器
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    //奖励是否已校验通过
                    private boolean mRewardVerified = false;
                    //广告展示
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, " 激励视频广告展示");
                    }
                    //广告下载bar被点击
                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "激励视频广告的下载bar被点击");
                    }
                    //广告关闭
                    @Override
                    public void onAdClose() {
                        Log.d(TAG, " 激励视频广告关闭");
                        // The reward goes to the game on close, only if onRewardVerify verified
                        // it. A skipped or failed video grants nothing.
                        if (mRewardVerified) {
                            // sendReward grants the reward. The amount set in the AdSlot is not
                            // passed on.
                            sendReward();
                        }
                        // Preloads the next video whether or not a reward was granted, so a later
                        // showRewardVideoAd finds one ready.
                        loadRewardVideoAd(codeId); //广告被关闭时，重新加载激励广告
                    }
                    //广告播放完成
                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, " 激励视频广告播放完成");
                    }
                    //广告播放错误
                    @Override
                    public void onVideoError() {
                        Log.d(TAG, " 激励视频广告播放错误");
                    }
                    //奖励校验回调
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.d(TAG, " 激励视频广告播放完成，开始发放奖励");
                        // Only stores the verdict; the reward is granted in onAdClose. The flag is
                        // a field of this listener, so each newly loaded video starts unverified,
                        // and a false verdict grants nothing.
                        mRewardVerified = rewardVerify;
                    }
                    //广告跳过
                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, " 跳过激励视频广告的播放");
                    }
                });

                //设置下载监听
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    //下载空闲
                    @Override
                    public void onIdle() {
                        Log.d(TAG, " 激励视频广告：点击开始下载");
                        // Clears the shared flag so the next active download logs once.
                        mHasRewardVideoAdShowDownloadActive = false;
                    }
                    //下载中
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Logs only the first progress callback of a download; the flag is static
                        // and shared by all rewarded videos.
                        if (!mHasRewardVideoAdShowDownloadActive) {
                            mHasRewardVideoAdShowDownloadActive = true;
                            Log.d(TAG, " 激励视频广告：下载中，点击下载区域暂停");
                        }
                    }
                    //下载失败
                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d(TAG, " 激励视频广告：下载失败，点击下载区域重新下载");
                    }
                    //完成下载
                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d(TAG, " 激励视频广告：下载完成，点击下载区域重新下载");

                    }
                    //下载暂停
                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d(TAG, " 激励视频广告：下载暂停，点击下载区域继续");
                    }
                    //安装完成
                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d(TAG, " 激励视频广告：安装完成，点击下载区域打开");
                    }
                });
            }
        });
    }
    //发放奖励
    private static void sendReward() {
        // Cocos2d-x runs its script engine on the GL thread, so script evaluation is posted there
        // instead of running on the SDK's callback thread.
        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Finds the scene node named GameCenter and calls sendReward on its component of
                // the same name; the game's script decides what the reward is.
                Cocos2dxJavascriptJavaBridge.evalString("cc.find(\"GameCenter\").getComponent(\"GameCenter\").sendReward()");
            }
        });
    }


    ///////////////////////////////////////////////////////////////////////////////
    //                             展示原生广告相关代码
    //////////////////////////////////////////////////////////////////////////////
    private static boolean mHasNativeAdShowDownloadActive = false;
    /**
     * Posts to the UI thread like showBannerAd, picking the browser activity as host when it is
     * set and appActivity otherwise.
     */
    public static void showNativeAd(final String codeId) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBrowserActivity == null) {
                    loadNativeAd(appActivity, codeId);
                } else {
                    loadNativeAd(mBrowserActivity, codeId);
                }
            }
        });
    }
    //隐藏或取消原生广告
    public static void hideNativeAd() {
        // Empties the native container but keeps it attached for reuse; before any show it is null
        // and nothing happens.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeAdContainer != null) {
                    mNativeAdContainer.removeAllViews();
                }
            }
        });
    }
    //加载展示个性原生广告
    private static void loadNativeAd(final Context context, String codeId) {
        //不要经常创建RelativeLayout，如果做缓存的处理的话，应该是这样的。否则，不然手机的内存会内存不足
        if (mNativeAdContainer == null || mNativeAdContainer.getContext() != context) {
            // Unlike the banner, this container fills the whole content area in both directions.
            // The ad is centred inside it. As with the banner, it moves to the current host.
            if (mNativeAdContainer != null) {
                ((ViewGroup) mNativeAdContainer.getParent()).removeView(mNativeAdContainer);
            }
            // The new container's host follows the same test as showNativeAd, so its context
            // matches the one passed in.
            if (mBrowserActivity == null) {
                mNativeAdContainer = new RelativeLayout(appActivity);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                appActivity.addContentView(mNativeAdContainer, params);
            } else {
                mNativeAdContainer = new RelativeLayout(mBrowserActivity);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                mBrowserActivity.addContentView(mNativeAdContainer, params);
            }

        } else {
            // Same host: the previous native ad is cleared before the new one loads.
            mNativeAdContainer.removeAllViews();
        }
        // Requests one native express ad at 255×220 dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                //模板广告需要设置期望个性化模板广告的大小,单位dp,代码位是否属于个性化模板广告，请在穿山甲平台查看
                .setExpressViewAcceptedSize(255, 220)
                .setImageAcceptedSize(255,220)
                .build();
        //加载广告
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            //广告加载失败
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, " 个性化模板信息流广告加载失败: "+ code+", "+message);
                // A failed load also removes a native ad left over from an earlier call.
                mNativeAdContainer.removeAllViews();
            }
            //广告加载成功
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.d(TAG, " 个性化模板信息流广告加载成功");
                // With no ads, nothing is rendered and the container stays empty.
                if (ads == null || ads.size() == 0){
                    return;
                }
                TTNativeExpressAd expressAd = ads.get(0);
                // Listeners are bound before render() so that the first render and download events
                // are not missed.
                bindNativeAdListener(expressAd, context);//绑定广告事件
                //调用render方法开始渲染广告
                expressAd.render();
            }
        });
    }
    //设置原生入屏广告事件监听器
    private static void bindNativeAdListener(TTNativeExpressAd expressAd, final Context context) {
        //设置广告交互监听
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            //广告点击事件
            @Override
            public void onAdClicked(View view, int type) {
                Log.d(TAG, "个性化模板信息流广告被点击");
            }
            //广告展示事件
            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG, "个性化模板信息流广告展示");
            }
            //广告渲染失败事件
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d(TAG, " 个性化模板信息流广告渲染失败: "+"msg:"+msg+"code:"+code);
            }
            //广告渲染成功事件
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                Log.d(TAG, " 个性化模板信息流广告渲染成功");
                // Clears the container so it holds only this rendered view.
                mNativeAdContainer.removeAllViews();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Together with CENTER_VERTICAL, this centres the ad in the full-screen container.
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                view.setLayoutParams(params);
                mNativeAdContainer.addView(view);
            }
        });
        //dislike设置
        bindNativeAdDislike(expressAd, false, context);
        //判断广告交互类型，只有下载类广告才设置下载监听
        if (expressAd.getInteractionType() != 4) {
            // Ads of other types return here, keeping the interaction and dislike listeners
            // already bound.
            return;
        }
        //下载事件的监听
        //注意：事件监听需要在视图渲染之前进行设置，否则初次下载的事件无法监听到
        expressAd.setDownloadListener(new TTAppDownloadListener() {
            //下载空闲
            @Override
            public void onIdle() {
                // Resets the shared native flag so the next active download logs once.
                mHasNativeAdShowDownloadActive = false;
                Log.d(TAG, "个性化模板信息流广告：点击开始下载");
            }
            //下载中
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Logs only the first progress callback after an idle state; the flag is static
                // and shared by every native ad.
                if (!mHasNativeAdShowDownloadActive) {
                    mHasNativeAdShowDownloadActive = true;
                    Log.d(TAG, "个性化模板信息流广告：下载中，点击暂停");
                }
            }
            //下载失败
            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d(TAG, "个性化模板信息流广告：下载失败，点击重新下载");
            }
            //下载结束
            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d(TAG, "个性化模板信息流广告：点击安装");
            }
            //下载暂停
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d(TAG, "个性化模板信息流广告：下载暂停，点击继续");
            }
            //安装完成
            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d(TAG, "个性化模板信息流广告：安装完成，点击图片打开");
            }
        });

    }
    //设置不喜欢广告后的操作
    private static void bindNativeAdDislike(TTNativeExpressAd ad, boolean customStyle, final Context context) {
        // True builds a DislikeDialog from the ad's filter words; false uses the SDK's built-in
        // dialog in the container's host activity.
        if (customStyle) {

            //使用自定义的dislike弹窗
            List<FilterWord> words = ad.getFilterWords();
            // Without filter words no custom dialog is set.
            if (words == null || words.isEmpty()) {
                return;
            }

            DislikeDialog dislikeDialog = new DislikeDialog(context, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    Log.d(TAG, "个性化模板信息流广告的dislike：点击" + filterWord.getName());
                    // Removes the native ad but keeps the container attached for the next
                    // showNativeAd.
                    mNativeAdContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
        } else {
            //使用默认模板中默认dislike弹出样式
            if (mBrowserActivity == null) {
                // Hosted by appActivity when no browser activity is set, matching the container's
                // host.
                ad.setDislikeCallback(appActivity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        Log.d(TAG, "个性化模板信息流广告的dislike：点击" + value);
                        mNativeAdContainer.removeAllViews();
                    }
                    @Override
                    public void onCancel() {
                        Log.d(TAG, "个性化模板信息流广告的dislike：点击取消");
                    }
                });
            } else {
                // While a browser activity is set, the dialog opens there, where the native
                // container lives.
                ad.setDislikeCallback(mBrowserActivity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        Log.d(TAG, "个性化模板信息流广告的dislike：点击" + value);
                        mNativeAdContainer.removeAllViews();
                    }
                    @Override
                    public void onCancel() {
                        Log.d(TAG, "个性化模板信息流广告的dislike：点击取消");
                    }
                });
            }

        }
    }
}
