/* Stand-in for the Umeng social SDK, which is not rebuilt here: nothing is shared from this machine. */
package com.umeng.socialize.view.b;

import com.umeng.socialize.bean.p;

/** The callback of an authorization toggle; it behaves as j. */
class k extends j {
	k(e owner, e.a callback, p platform) {
		super(owner, callback, platform);
	}
}
