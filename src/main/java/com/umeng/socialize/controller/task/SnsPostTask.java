/*
 * Shares a message to a single platform on behalf of one usid, reusing the multi-platform share
 * request with a one-element pair array. runTask reduces the returned MultiStatus to one integer
 * for the target platform. notifyResult passes that integer to an optional listener on the UI
 * thread, with the platform and the controller's entity; onStart has already fired before the
 * request.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;
import android.os.AsyncTask;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class SnsPostTask extends AsyncTask<Void, Void, Integer> {
    final SocialController controller;
    private final Context context;
    private final RequestService service;
    private final SHARE_MEDIA media;
    private final String usId;
    private final UMShareMsg message;
    private final SnsPostListener listener;

    SnsPostTask(SocialController controller,
                final SnsPostListener listener, SHARE_MEDIA media,
                String usId, RequestService service, Context context,
                UMShareMsg message) {
        this.controller = controller;
        this.listener = listener;
        this.media = media;
        this.usId = usId;
        this.service = service;
        this.context = context;
        this.message = message;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return runTask(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        notifyResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
    }

    protected Integer runTask(Void... params) {
        // A one-element array lets the batch share call serve a single platform.
        SNSPair[] pairs = new SNSPair[1];
        pairs[0] = new SNSPair(media, usId);
        MultiStatus mulsts = service.postShare(context, pairs, message);
        // Example: a platform status of 200 is returned as is; a platform status of -102 is
        // replaced by the overall code from getStCode.
        int result = mulsts.getPlatformStatus(media);
        // no status for this platform: use the overall status code
        if (-102 == result) {
            result = mulsts.getStCode();
        }
        return result;
    }

    protected void notifyResult(Integer result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onComplete(media, result, controller.entity);
        }
    }

}
