/*
 * Loads one banner ad into a holder's AdView for a named placement and reports the outcome to
 * callers and to analytics. The constructor collapses the view to zero height. Load first makes
 * sure Firebase Remote Config has its settings and defaults, then showAd attaches a listener and
 * requests an ad after a delay. On success the view expands and the loaded callback runs; on
 * failure, or with no holder, retryNext runs the all-failed callback.
 */
package app.cache.ads;

import android.widget.LinearLayout;

import app.cache.CoreConfig;
import app.cache.adview.AdViewHolder;
import app.cache.resources.XmlResourceIds;

import app.bible.common.util.Analytics;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

public class AdLoader
{
	protected AdViewHolder adHolder = null;
	protected boolean adFailed = false;
	protected String adPlace;

	/**
	 * Static and shared by every loader, so load sets up remote config only if nothing in the
	 * process has done so yet.
	 */
	protected static boolean remoteConfigReady = false;

	public AdLoader(String adPlace, AdViewHolder adHolder)
	{
		this.adPlace = adPlace;
		this.adHolder = adHolder;

		// Height 0 hides the ad slot until onAdLoaded switches it to WRAP_CONTENT.
		LinearLayout.LayoutParams layoutParams =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		this.adHolder.getAdView().setLayoutParams(layoutParams);
	}

	private static int getLoadMode()
	{
		return 0;
	}

	public static void initRemoteConfig()
	{
		// Firebase remote config
		FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
				.build();
		config.setConfigSettingsAsync(configSettings);
		config.setDefaultsAsync(XmlResourceIds.remote_config_params);
		remoteConfigReady = true;
	}

	public void load(Runnable loadedAction, Runnable allFailedAction, final int adDelay)
	{
		if (!remoteConfigReady)
		{
			initRemoteConfig();
		}

		// A null holder counts as already failed, so showAd goes straight to the failure path.
		adFailed = adHolder == null;

		if (getLoadMode() == 0)
		{
			showAd(loadedAction, allFailedAction, adDelay);
		}
	}

	private void showAd(final Runnable loadedAction, final Runnable allFailedAction, final int adDelay)
	{
		if (!adFailed)
		{
			adHolder.getAdView().setAdListener(new AdListener()
			{
				@Override
				public void onAdFailedToLoad(int errorCode)
				{
					super.onAdFailedToLoad(errorCode);
					// adFailed is set before retryNext, so retryNext takes its failure branch and
					// runs allFailedAction instead of requesting again.
					adFailed = true;
					retryNext(loadedAction, allFailedAction, adDelay);
					logEvent(adPlace, "Google", "FCX_AdFailed");
				}

				@Override
				public void onAdClosed()
				{
					super.onAdClosed();
				}

				@Override
				public void onAdLoaded()
				{
					adHolder.getAdView().setLayoutParams(
							new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
					super.onAdLoaded();
					if (loadedAction != null)
					{
						loadedAction.run();
					}
					logEvent(adPlace, "Google", "FCX_AdLoaded");
				}

				@Override
				public void onAdClicked()
				{
					super.onAdClicked();
					logEvent(adPlace, "Google", "FCX_AdClicked");
				}
			});
			// The request is posted on the view after adDelay milliseconds, and the listener is
			// already attached when loading starts.
			adHolder.getAdView().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					AdRequest adRequest = new AdRequest.Builder().build();
					adHolder.getAdView().loadAd(adRequest);
				}
			}, adDelay);
		}
		else
		{
			retryNext(loadedAction, allFailedAction, adDelay);
		}
	}

	private void retryNext(Runnable loadedAction, Runnable allFailedAction, int adDelay)
	{
		if (!adFailed)
		{
			showAd(loadedAction, allFailedAction, adDelay);
		}
		else
		{
			// The callback and the FCX_AllAdsFailed event both happen only when an allFailedAction
			// was given.
			if (allFailedAction != null)
			{
				allFailedAction.run();
				logEvent(adPlace, null, "FCX_AllAdsFailed");
			}
		}
	}

	private void logEvent(String adPlace, String adProvider, String eventLog)
	{
		Map<String, Object> eventParams = new HashMap<String, Object>();
		eventParams.put("adPlace", adPlace);
		// Events without a provider, such as the all-failed event, carry only the placement name.
		if (adProvider != null)
		{
			eventParams.put("adProvider", adProvider);
		}
		Analytics.logEvent(CoreConfig.getInstance().getAppContext(), eventLog, eventParams);
	}
}
