/*
 * Posts to a single platform using only a wid. It builds a share message carrying that wid and
 * sends it through the share request with one pair of platform and usid. Unlike SnsPostTask, it
 * reports the overall code from getStCode rather than the platform's own entry. The listener gets
 * onStart before the request and, on the UI thread afterwards, the code with the platform and the
 * controller's entity.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;
import android.os.AsyncTask;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class SnsPostWidTask extends AsyncTask<Void, Void, Integer> {
    final SocialController controller;
    private final Context context;
    private final RequestService service;
    private final String usid;
    private final SHARE_MEDIA media;
    private final String wid;
    private final SnsPostListener listener;

    SnsPostWidTask(SocialController controller,
                   final SnsPostListener listener, SHARE_MEDIA media,
                   String usid, String wid, RequestService service, Context context) {
        this.controller = controller;
        this.listener = listener;
        this.media = media;
        this.usid = usid;
        this.wid = wid;
        this.service = service;
        this.context = context;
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
        // A new message is built on each run and only its wid is set; its other fields keep the
        // values a new UMShareMsg starts with.
        UMShareMsg message = new UMShareMsg();
        message.wid = wid;
        SNSPair[] pairs = new SNSPair[1];
        pairs[0] = new SNSPair(media, usid);
        MultiStatus mulsts = service.postShare(context, pairs, message);
        // The per-platform status inside the MultiStatus is not consulted here, even when it
        // differs from the overall code.
        return mulsts.getStCode();
    }

    protected void notifyResult(Integer result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onComplete(media, result, controller.entity);
        }
    }

}
