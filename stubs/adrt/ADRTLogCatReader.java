package adrt;

import android.content.Context;

/**
 * Stand-in for the on-device IDE's debug runtime (adrt), which no registry serves.
 * On a device it forwards logcat to the IDE; here it does nothing.
 */
public class ADRTLogCatReader {
	public static void onContext(Context context, String idePackage) {
	}
}
