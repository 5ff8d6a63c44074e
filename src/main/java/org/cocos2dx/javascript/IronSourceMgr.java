/*
 * Connects the game's JavaScript side to the ironSource ad library for rewarded video,
 * interstitial and banner ads. The constructor starts a background task, and its result becomes
 * the user id passed to initIronSource. That method runs on the UI thread, registers the listeners
 * and builds the banner container. The static entry points all reach the instance through myThis,
 * so the constructor must have run before any of them is called. Banner visibility changes and
 * reward callbacks go through mHandler as message codes 1 to 3. A reward ends as a JavaScript call
 * made on the GL thread.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ironsource.d.ab;
import com.ironsource.d.f.c;
import com.ironsource.d.h.n;
import com.ironsource.d.i.l;
import com.ironsource.d.i.s;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class IronSourceMgr {
	/**
	 * Holds the most recently constructed instance. The static banner methods dereference it, so
	 * calling them before construction throws a NullPointerException.
	 */
	public static IronSourceMgr myThis = null;
    private String TAG = "IronSourceMgr";

	private Activity activity = null;
    private FrameLayout mBannerParentLayout = null;
    private com.ironsource.d.ai mIronSourceBannerLayout;
    /**
     * Set to true only by onBannerAdLoaded and never reset here, so it records that at least one
     * banner load succeeded.
     */
    private boolean isBannerOK = false;
    /**
     * Records that the game wants the banner shown. It is set even when the banner is not loaded
     * yet, so a later onBannerAdLoaded can still reveal it.
     */
    private boolean isShowBanner = false;

	private static final String Rewarded_Video_ID = "Rewarded_Video";
	private static final String Interstitial_ID = "Interstitial";
	private static final String Banner_ID = "Banner";


    private static final String IronSource_appKey = "YOUR_IRONSOURCE_APP_KEY";

    private static final String FALLBACK_USER_ID = "userId";

    /**
     * Built with the Looper of the thread that constructs the manager, so every message code is
     * handled on that thread regardless of which thread sent it.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    System.out.println("mHandler call 1");
                    // The %b conversion renders any non-null, non-Boolean argument as true. For
                    // placement text P this yields PlatformApi.adRewardBack("P",true);.
                    final String jsCallStr = String.format("PlatformApi.adRewardBack(\"%s\",%b);", msg.obj, 1);
                    System.out.println("mHandler call 2");
                    // The script is evaluated on the GL thread, because the JavaScript engine is
                    // run from that thread.
                    AppActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
                        }
                    });
                    System.out.println("mHandler call 3");
                    break;
                case 2: {
                    if (mBannerParentLayout != null) {
                        mBannerParentLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
                case 3: {
                	if (mBannerParentLayout != null) {
                    	mBannerParentLayout.setVisibility(View.INVISIBLE);
                	}
                }
                break;
            }
            return false;
        }
    });

	/**
	 * Stores the activity and starts the asynchronous init task. myThis is assigned last,
	 * typically before the background task has finished.
	 */
	IronSourceMgr(Activity activity)
	{
		this.activity = activity;
		com.ironsource.d.ah.a(false);
		com.ironsource.d.e.a_2.a(this.activity);

		startIronSourceInitTask();

		com.ironsource.d.ah.a(this.activity, true);
		myThis = this;
	}

	private void startIronSourceInitTask() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return com.ironsource.d.ah.a((Context) activity);
			}

			@Override
			protected void onPostExecute(String adId) {
				// TextUtils.isEmpty treats both null and "" as empty, so either result falls back
				// to the literal "userId".
				if (TextUtils.isEmpty(adId)) {
					adId = FALLBACK_USER_ID;
				}
				// onPostExecute runs on the main thread, which lets initIronSource add views to
				// the activity directly.
				initIronSource(IronSource_appKey, adId);
			}
		}.execute();
	}

	private void initIronSource(String appKey, String adId) {
		com.ironsource.d.ah.a(adId);
		//RewardedVideo, Interstitial and Banner
		com.ironsource.d.ah.a(activity, appKey, com.ironsource.d.ah.a_2.REWARDED_VIDEO,
				com.ironsource.d.ah.a_2.INTERSTITIAL, com.ironsource.d.ah.a_2.BANNER);

		// The listeners are registered after the init call and before ah.c(). createBanner runs
		// last because it needs the activity and uses mBannerParentLayout.
		com.ironsource.d.ah.a(createRewardedVideoListener());
		com.ironsource.d.ah.a(createInterstitialListener());
		com.ironsource.d.ah.c();
		createBanner();
	}
	
	public static boolean isAdReady(String id) {
		boolean result = false;

		// A null id throws on equals. An unrecognised id leaves result false.
		if (id.equals(Rewarded_Video_ID)) {
			result = isRewardedVideoReady();
		} else if (id.equals(Interstitial_ID)) {
			result = isInterstitialAdReady();
		} else if (id.equals(Banner_ID)) {
			result = isBannerAdReady();
		}
		
		System.out.println("zyy isAdReady " + id + " " + result);
		
		return result;
	}

	public static boolean isRewardedVideoReady() {
		return com.ironsource.d.ah.b();
	}
	
	public static boolean isInterstitialAdReady() {

		return com.ironsource.d.ah.e();
	}
	
	public static boolean isBannerAdReady() {
		return myThis.isBannerOK;
	}
	
	public static void showAd(String type, String placeId, String serverId, String role, String level) {
		if (type.equals(Rewarded_Video_ID)) {
			showRewardedVideoAd(placeId, serverId, role, level);
		}
		else if (type.equals(Interstitial_ID)) {
			showInterstitialAd(serverId, role, level);
		}
		else if (type.equals(Banner_ID)) {
			// While isShowBanner is already true, repeated banner requests are ignored until
			// hideBanner clears the flag.
			if (!myThis.isShowBanner) {
			    myThis.isShowBanner = true;
				showBannerAd();
			}
		}
		
		System.out.println("zyy showAd " + type + " " + placeId);
	}
	
	public static void showRewardedVideoAd(String placeId, String serverId, String role, String level) {
		if (isRewardedVideoReady()) {
			com.ironsource.d.ah.a();
			// The view event is logged only when the ad was ready and the show call was made.
			EventMgr.logAdViewEvent(placeId, serverId, role, level);
		}
	}

	public static void showBannerAd()
	{
		// If the banner is not ready, no message is sent. The isShowBanner flag set by showAd lets
		// onBannerAdLoaded show it later instead.
		if (isBannerAdReady()) {

			Message msg = new Message();
			msg.what = 2;
			myThis.mHandler.sendMessage(msg);

		}
	}

	public static void showInterstitialAd(String serverId, String role, String level)
	{
		if (isInterstitialAdReady()) {
			com.ironsource.d.ah.d();
			// Unlike the rewarded path, the interstitial view is logged with the constant
			// Interstitial_ID as its placement.
			EventMgr.logAdViewEvent(Interstitial_ID, serverId, role, level);
		}
	}

	public static void hideBanner() {
		// The flag is cleared first and the hide message is always sent, so hiding works even if
		// the banner never loaded.
		myThis.isShowBanner = false;

		Message msg = new Message();
		msg.what = 3;
		myThis.mHandler.sendMessage(msg);
	}

	private l createInterstitialListener()
	{
		return new l() {
			@Override
			public void onInterstitialAdReady() {
				System.out.println("zyy onInterstitialAdReady");
			}

			@Override
			public void onInterstitialAdLoadFailed(c ironSourceError) {
				// Repeats the same ah.c() call that initIronSource makes after registering
				// listeners. onInterstitialAdClosed does the same.
				com.ironsource.d.ah.c();
				System.out.println("zyy onInterstitialAdLoadFailed");
			}

			@Override
			public void onInterstitialAdOpened() {
				System.out.println("zyy onInterstitialAdOpened");
			}

			@Override
			public void onInterstitialAdClosed() {
				System.out.println("zyy onInterstitialAdClosed");
				com.ironsource.d.ah.c();
			}

			@Override
			public void onInterstitialAdShowSucceeded() {
				System.out.println("zyy onInterstitialAdShowSucceeded");
			}

			@Override
			public void onInterstitialAdShowFailed(c ironSourceError) {
				System.out.println("zyy onInterstitialAdShowFailed");
			}

			@Override
			public void onInterstitialAdClicked() {
				System.out.println("zyy onInterstitialAdClicked");
			}
		};
	}

	private s createRewardedVideoListener()
	{
		return new s() {
			@Override
			public void onRewardedVideoAdOpened() {
				System.out.println("zyy onRewardedVideoAdOpened");
			}

			@Override
			public void onRewardedVideoAdClosed() {
				System.out.println("zyy onRewardedVideoAdClosed");
			}

			@Override
			public void onRewardedVideoAvailabilityChanged(boolean isAvailable) {
				System.out.println("zyy onRewardedVideoAvailabilityChanged");
			}

			@Override
			public void onRewardedVideoAdStarted() {
				System.out.println("zyy onRewardedVideoAdStarted");
			}

			@Override
			public void onRewardedVideoAdEnded() {
				System.out.println("zyy onRewardedVideoAdEnded");
			}

			@Override
			public void onRewardedVideoAdRewarded(n placement) {
				System.out.println("zyy onRewardedVideoAdRewarded");

				Message msg = new Message();
				msg.what = 1;
				// The placement is converted to text here, and the handler embeds that text in the
				// JavaScript callback.
				msg.obj = placement.toString();
				mHandler.sendMessage(msg);
			}

			@Override
			public void onRewardedVideoAdShowFailed(c ironSourceError) {
				System.out.println("zyy onRewardedVideoAdShowFailed");
			}

			@Override
			public void onRewardedVideoAdClicked(n placement) {
				System.out.println("zyy onRewardedVideoAdClicked");
				EventMgr.logAdClickEvent();
			}
		};
	}

	/**
	 * The container spans the full width, wraps its content's height and is pinned to the bottom
	 * centre. mBannerParentLayout is assigned before createAndloadBanner because that method adds
	 * the banner view into it.
	 */
	private void createBanner() {
		FrameLayout frameLayout = new FrameLayout(activity);
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		frameLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		mBannerParentLayout = frameLayout;
		createAndloadBanner();
		activity.addContentView(frameLayout, frameLayoutParams);
	}

	private void createAndloadBanner() {
		ab bannerSize = ab.a;

		mIronSourceBannerLayout = com.ironsource.d.ah.a(activity, bannerSize);

		FrameLayout.LayoutParams mBanerLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		// The banner view is inserted at index 0 and fills the container. The container then stays
		// invisible until message 2 or a load with isShowBanner set.
		mBannerParentLayout.addView(mIronSourceBannerLayout, 0, mBanerLayoutParams);

        mBannerParentLayout.setVisibility(View.INVISIBLE);
		if (mIronSourceBannerLayout != null) {
			mIronSourceBannerLayout.setBannerListener(new com.ironsource.d.i.a_2() {
				@Override
				public void onBannerAdLoaded() {
					Log.d(TAG, "app onBannerAdLoaded " + isShowBanner);
					Log.d(TAG, "this onBannerAdLoaded " + isShowBanner);
					// If a show was requested before loading finished, the banner becomes visible
					// as soon as it loads.
					if (isShowBanner) {
						System.out.println("banner aaaaa");
						mBannerParentLayout.setVisibility(View.VISIBLE);
					}

					isBannerOK = true;
					System.out.println("banner bbbbb");
				}

				@Override
				public void onBannerAdLoadFailed(c error) {
					// A failed load leaves isBannerOK unchanged, so isBannerAdReady keeps
					// returning its previous value.
					Log.d(TAG, "onBannerAdLoadFailed " + error);
				}

				@Override
				public void onBannerAdClicked() {
					Log.d(TAG, "onBannerAdClicked");
				}

				@Override
				public void onBannerAdScreenPresented() {
					Log.d(TAG, "onBannerAdScreenPresented");
				}

				@Override
				public void onBannerAdScreenDismissed() {
					Log.d(TAG, "onBannerAdScreenDismissed");
				}

				@Override
				public void onBannerAdLeftApplication() {
					Log.d(TAG, "onBannerAdLeftApplication");
				}
			});

			com.ironsource.d.ah.a(mIronSourceBannerLayout);
		} else {
			Toast.makeText(activity, "IronSource.createBanner returned null", Toast.LENGTH_LONG).show();
		}
	}

    /**
     * Passes the activity on to ah.a. onPause does the same with ah.b.
     */
    public void onResume() {
        com.ironsource.d.ah.a(activity);
    }

    public void onPause() {
        com.ironsource.d.ah.b(activity);
    }

}
