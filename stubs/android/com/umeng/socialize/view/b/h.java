/* Stand-in for the Umeng social SDK, which is not rebuilt here: nothing is shared from this machine. */
package com.umeng.socialize.view.b;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.p;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socom.net.o;

/** The end of a binding's removal: the platform is marked unbound, then the callback hears it. */
class h implements SocializeClientListener {
	final e owner;
	final e.a callback;
	final p platform;

	h(e owner, e.a callback, p platform) {
		this.owner = owner;
		this.callback = callback;
		this.platform = platform;
	}

	public void onStart() {
	}

	public void onComplete(int code, SocializeEntity entity) {
		if (code == 200) {
			platform.e = false;
			platform.g = null;
		}
		if (callback != null) {
			callback.a(new o.a());
		}
	}
}
