/*
 * Posts a comment with its target platform pairs through the request service in the background,
 * then reports the resulting status to an optional multi-status listener. onStart fires on the UI
 * thread before the request. The status returned by postComment goes to onComplete after it,
 * together with the controller's entity.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;
import android.os.AsyncTask;

import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.listener.SocializeListeners.MulStatusListener;

class CommentPostTask extends AsyncTask<Void, Void, Integer> {
    private final Context context;
    final SocialController controller;
    private final RequestService service;
    private final SNSPair[] pairs;
    private final UMComment comment;
    private final MulStatusListener listener;

    CommentPostTask(SocialController controller,
                    final MulStatusListener listener, RequestService service, Context context,
                    UMComment comment, SNSPair[] pairs) {
        this.controller = controller;
        this.listener = listener;
        this.service = service;
        this.context = context;
        this.comment = comment;
        this.pairs = pairs;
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

    /**
     * The comment and pair array are used exactly as stored at construction, so the caller must
     * set both before execute.
     */
    protected Integer runTask(Void... params) {
        return service.postComment(context, comment, pairs);
    }

    protected void notifyResult(Integer result) {
        super.onPostExecute(result);
        if (listener != null) {
            // The first argument is null because a comment post yields a single integer status
            // rather than a per-platform MultiStatus.
            listener.onComplete(null, result, controller.entity);
        }
    }

}
