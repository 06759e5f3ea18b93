/* Stand-in for the Umeng social SDK, which is not rebuilt here: nothing is shared from this machine. */
package com.umeng.socialize.bean;

import java.util.List;

public class SocializeUser {
	public List<SnsAccount> accounts;
	public SnsAccount loginAccount;
	public SHARE_MEDIA default_platform;
}
