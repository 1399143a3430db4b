package kids.influx.ms.com.influxfluxieandfriends;

public final class BuildConfig {
	public static final String APPLICATION_ID = "kids.influx.ms.com.influxfluxieandfriends";
	public static final String BUILD_TYPE     = "release";
	public static final boolean DEBUG         = false;
	public static final String FLAVOR         = "fluxieandfriends";
	public static final int VERSION_CODE      = 37;
	public static final String VERSION_NAME   = "1.9.7";
}
