/* Stand-in for the Umeng social SDK, which is not rebuilt here: nothing is shared from this machine. */
package com.umeng.socialize.view.b;

import android.content.Context;
import android.os.Handler;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.UMFriend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The friend list of one platform: the stored friends, reloaded through the handler c. */
public class b {
	static String b = "FriendsManager";
	Context h;
	SHARE_MEDIA f;
	List<UMFriend> l;
	Handler n = new c(this);
	Store k = new Store();
	Observer o;

	public b(Context ctx, SHARE_MEDIA platform, Observer observer) {
		this.h = ctx;
		this.f = platform;
		this.o = observer;
	}

	static List<UMFriend> readFriends(b owner, SHARE_MEDIA key) {
		return owner.k.a(key);
	}

	class Store {
		private final HashMap<SHARE_MEDIA, List<UMFriend>> friends = new HashMap<SHARE_MEDIA, List<UMFriend>>();

		List<UMFriend> a(SHARE_MEDIA key) {
			List<UMFriend> list = friends.get(key);
			return list == null ? new ArrayList<UMFriend>() : new ArrayList<UMFriend>(list);
		}

		void a(List<UMFriend> list) {
			friends.put(f, new ArrayList<UMFriend>(list));
		}
	}

	public interface Observer {
		void a();

		void b();

		void a(List<UMFriend> friends);

		void c(List<UMFriend> friends);
	}
}
