/* Stand-in for the Umeng social SDK, which is not rebuilt here: nothing is shared from this machine. */
package com.umeng.socialize.controller.task;

import android.content.Context;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.exception.SocializeException;

interface RequestService {
	int sendRequest(Context ctx);

	int postComment(Context ctx, UMComment comment, SNSPair[] pairs);

	SocializeUser fetchUser(Context ctx) throws SocializeException;

	MultiStatus postShare(Context ctx, SNSPair[] pairs, UMShareMsg msg);
}
