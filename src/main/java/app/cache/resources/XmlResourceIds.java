/*
 * Integer identifiers for XML resources, kept as constants; AdLoader.initRemoteConfig passes
 * remote_config_params as the remote config defaults.
 */
package app.cache.resources;

public final class XmlResourceIds
{
	public static final int network_security_config = 2131951616;
	public static final int remote_config_params = 2131951617;
	public static final int standalone_badge = 2131951620;
	public static final int standalone_badge_gravity_bottom_end = 2131951621;
	public static final int standalone_badge_gravity_bottom_start = 2131951622;
	public static final int standalone_badge_gravity_top_start = 2131951623;

}
