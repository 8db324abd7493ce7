/*
 * Wraps a single AdView so ad code can reach it through one object.
 */
package app.cache.adview;

import com.google.android.gms.ads.AdView;

public class AdViewHolder
{
	protected AdView adView;

	public AdViewHolder(AdView adView)
	{
		this.adView = adView;
	}

	public AdView getAdView()
	{
		return adView;
	}
}
