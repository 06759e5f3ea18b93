/* Stand-in for the Umeng social SDK, which is not rebuilt here: nothing is shared from this machine. */
package com.umeng.socialize.view.b;

import com.umeng.socialize.bean.p;
import com.umeng.socom.net.o;

/** Hands a toggle's start and end on to the caller's callback, if any. */
class j implements e.a {
	final e owner;
	final e.a callback;
	final p platform;

	j(e owner, e.a callback, p platform) {
		this.owner = owner;
		this.callback = callback;
		this.platform = platform;
	}

	public void a() {
		if (callback != null) {
			callback.a();
		}
	}

	public void a(o.a response) {
		if (callback != null) {
			callback.a(response);
		}
	}
}
