/*
 * Fetches the current user's profile from the request service in the background. When the
 * controller's config asks for it, it copies the returned accounts and login platform into local
 * auth and login storage. fetchUser does the request and the sync on the worker thread, and
 * notifyUser turns the result into 200 or -102 for the listener on the UI thread. A failed request
 * yields null, while a failed sync is only logged and the fetched user is still returned.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchUserListener;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.storage.AuthStore;
import com.umeng.socialize.storage.LoginStore;

import java.util.Map;

class FetchUserTask extends AsyncTask<Void, Void, SocializeUser> {

    final SocialController controller;
    private final Context context;
    private final RequestService service;
    private final FetchUserListener listener;

    FetchUserTask(SocialController controller,
                  final FetchUserListener listener, RequestService service, Context context) {
        this.controller = controller;
        this.listener = listener;
        this.service = service;
        this.context = context;

    }

    @Override
    protected SocializeUser doInBackground(Void... params) {
        return fetchUser(params);
    }

    @Override
    protected void onPostExecute(SocializeUser result) {
        notifyUser(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * The outer catch covers only SocializeException from the fetch. The inner catch keeps any
     * sync error from discarding a user that was already fetched.
     */
    protected SocializeUser fetchUser(Void... params) {

        SocializeUser user = null;
        try {
            user = service.fetchUser(context);

            if (user == null) {
                return null;
            }

            try {
                if (controller.getConfig().isSyncUserInfo()) {

                    // sync the user center data
                    if (user.accounts != null) {
                        // Starts as the set of locally stored accounts. Each platform the server
                        // also lists is struck off, so what remains are local accounts the server
                        // no longer reports.
                        Map<SHARE_MEDIA, String> linkedAccounts = AuthStore.getAccounts(context);
                        for (SnsAccount account : user.accounts) {
                            try {
                                // Accounts without a usid are skipped, so they are not stored and
                                // do not keep a local entry from being removed.
                                if (!TextUtils.isEmpty(account.getUsid())) {
                                    SHARE_MEDIA media = SHARE_MEDIA.convertToEmun(account.getPlatform());
                                    boolean isAuthorized = AuthStore.isAuthorized(context, media);
                                    // An existing local authorization is left as is; only
                                    // platforms not yet authorized get the server's usid saved.
                                    if (!isAuthorized) {
                                        AuthStore.saveUsid(context, media, account.getUsid());
                                    }
                                    if (linkedAccounts.containsKey(media)) {
                                        linkedAccounts.remove(media);
                                    }
                                }
                            } catch (Exception e) {
                                // The catch sits inside the loop, so a single failing account does
                                // not stop the others from syncing.
                                Log.w(SocialController.TAG, "Sync user center failed..", e);
                            }
                        }

                        // Example: two platforms are stored locally and the server lists only one
                        // of them with a usid, so the other stays in the map and is removed from
                        // AuthStore here.
                        if (linkedAccounts.size() > 0) {
                            for (SHARE_MEDIA share_media : linkedAccounts.keySet()) {
                                AuthStore.removeAccount(context, share_media);
                            }
                        }
                    }

                    // sync login status
                    if (user.loginAccount != null) {
                        SHARE_MEDIA loginPlatform = SHARE_MEDIA.convertToEmun(user.loginAccount.getPlatform());

                        // The login platform is saved when nobody is logged in locally, or when
                        // the stored platform differs from the server's. An equal platform is not
                        // rewritten.
                        boolean syncLoginPlatform = true;
                        boolean hasLogin = LoginStore.hasLogin(context);
                        if (hasLogin) {
                            SHARE_MEDIA loginedPlatform = LoginStore.getLoginPlatform(context);
                            syncLoginPlatform = loginedPlatform != loginPlatform;

                        }
                        if (syncLoginPlatform) {
                            LoginStore.saveLoginPlatform(context, loginPlatform);
                        }
                    }
                }
            } catch (Exception e) {
                Log.w(SocialController.TAG, "Sync user center failed..", e);
            }
        } catch (SocializeException e) {
            Log.e(SocialController.TAG, e.toString());
            return null;
        }
        return user;
    }

    protected void notifyUser(SocializeUser result) {
        super.onPostExecute(result);
        if (listener != null) {
            // 200 for a fetched user, -102 for null, which covers both a missing user and a failed
            // request.
            if (result != null) {
                listener.onComplete(200, result);
            } else {
                listener.onComplete(-102, null);
            }
        }
    }

}
