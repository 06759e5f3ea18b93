/* Stand-in for the Umeng social SDK, which is not rebuilt here: nothing is shared from this machine. */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.bean.UMFriend;

import java.util.List;

public class SocializeListeners {

	public interface SocializeClientListener {
		void onStart();

		void onComplete(int code, SocializeEntity entity);
	}

	public interface MulStatusListener {
		void onStart();

		void onComplete(MultiStatus status, int code, SocializeEntity entity);
	}

	public interface SnsPostListener {
		void onStart();

		void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity);
	}

	public interface FetchUserListener {
		void onStart();

		void onComplete(int code, SocializeUser user);
	}

	public interface FetchFriendsListener {
		void onStart();

		void onComplete(int code, List<UMFriend> friends);
	}
}
