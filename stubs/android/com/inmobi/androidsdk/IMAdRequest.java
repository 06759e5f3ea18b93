/* Stand-in for the InMobi ad SDK, which is not rebuilt here: no ad is ever shown and no request fails. */
package com.inmobi.androidsdk;

public class IMAdRequest {
	public enum ErrorCode {
		NO_FILL
	}
}
