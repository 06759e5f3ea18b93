/* Stand-in for the WeChat SDK, which is not rebuilt here: WeChat is not installed on this machine. */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
	public String webpageUrl;
}
