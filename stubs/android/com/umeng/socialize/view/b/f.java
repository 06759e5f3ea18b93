/* Stand-in for the Umeng social SDK, which is not rebuilt here: nothing is shared from this machine. */
package com.umeng.socialize.view.b;

/** Passes a change of sync state on to the listeners registered with e. */
class f implements e.b {
	private final e owner;

	f(e owner) {
		this.owner = owner;
	}

	public void a(e.c state) {
		if (owner.f == null) {
			return;
		}
		for (e.b listener : new java.util.ArrayList<e.b>(owner.f)) {
			listener.a(state);
		}
	}
}
