/*
 * Runs one request from the request service on a background thread and reports its integer status
 * to an optional client listener. The AsyncTask lifecycle sets the order: onPreExecute calls the
 * listener's onStart on the UI thread, doInBackground delegates to runTask, and onPostExecute
 * hands the status to notifyResult, which passes it on with the controller's entity.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;
import android.os.AsyncTask;

import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;

class ClientTask extends AsyncTask<Void, Void, Integer> {
    final SocialController controller;
    private final Context context;
    private final RequestService service;
    private final SocializeClientListener listener;

    ClientTask(SocialController controller,
               final SocializeClientListener listener, RequestService service, Context context) {
        this.controller = controller;
        this.listener = listener;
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

    /**
     * Runs off the UI thread, and the status it returns reaches onComplete unchanged.
     */
    protected Integer runTask(Void... params) {
        return service.sendRequest(context);
    }

    protected void notifyResult(Integer result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onComplete(result, controller.entity);
        }
    }

}
