/*
 * Shares one message to several platform pairs in a single request through the request service,
 * off the UI thread, and reports the combined MultiStatus to an optional listener. Before the
 * listener sees it, the caller-supplied map is merged into the status's per-platform codes. This
 * way, codes gathered outside this request are reported together with the server's.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;
import android.os.AsyncTask;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners.MulStatusListener;

import java.util.Map;

class MultiPostTask extends AsyncTask<Void, Void, MultiStatus> {
    final SocialController controller;
    private final Context context;
    private final RequestService service;
    private final SNSPair[] pairs;
    private final UMShareMsg message;
    private final MulStatusListener listener;
    private final Map map;

    MultiPostTask(SocialController controller,
                  final MulStatusListener listener, RequestService service, Context context,
                  SNSPair[] pairs, UMShareMsg message, Map map) {
        this.controller = controller;
        this.listener = listener;
        this.service = service;
        this.context = context;
        this.pairs = pairs;
        this.message = message;
        this.map = map;
    }

    @Override
    protected MultiStatus doInBackground(Void... params) {
        return runTask(params);
    }

    @Override
    protected void onPostExecute(MultiStatus result) {
        notifyResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
    }

    protected MultiStatus runTask(Void... params) {
        return service.postShare(context, pairs, message);
    }

    protected void notifyResult(MultiStatus result) {
        super.onPostExecute(result);
        if (listener != null) {
            // putAll overwrites codes already present under the same key, so entries from the
            // supplied map win over those from the request. The merge happens only when a listener
            // exists.
            result.getPlatformCode().putAll(this.map);
            listener.onComplete(result, result.getStCode(), controller.entity);
        }
    }

}
