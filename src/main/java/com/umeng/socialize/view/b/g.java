/*
 * Handles the user-info fetch started by e.a(). onStart moves the manager to SYNC. onComplete
 * merges locally stored authorizations, then, on a 200 reply with accounts, the server accounts,
 * into the manager's platforms before returning it to STABLE.
 */
package com.umeng.socialize.view.b;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.bean.p;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;
import java.util.Set;

class g
    implements SocializeListeners.FetchUserListener
{
    final e a;

    g(e manager)
    {
        this.a = manager;
    }

    public void onComplete(int code, SocializeUser user)
    {
        // mark platforms that already have a locally stored authorization
        Map<SHARE_MEDIA, String> authorized = com.umeng.socialize.a.d.a(this.a.context);
        // Local authorizations are applied first, so applyAccounts can overwrite g with the server
        // usid for the same platform.
        if ((authorized != null) && (authorized.size() > 0))
        {
            Set<SHARE_MEDIA> authorizedPlatforms = authorized.keySet();
            for (p platform : this.a.b)
            {
                SHARE_MEDIA media = SHARE_MEDIA.convertToEmun(platform.a);
                if (authorizedPlatforms.contains(media))
                {
                    platform.e = true;
                    platform.g = authorized.get(media);
                }
            }
        }
        if ((code == 200) && (user != null) && (user.accounts != null))
        {
            if (user.loginAccount != null)
                this.a.g = user.loginAccount;
            e.applyAccounts(this.a, user);
        }
        else
        {
            // Also taken for a 200 reply with no user or accounts; flags set from local
            // authorizations above stay in place.
            com.umeng.socialize.bean.b.a(this.a.context, code, null);
        }
        // STABLE is set on success and failure alike, so the SYNC from onStart always ends once
        // onComplete runs.
        this.a.a(e.c.STABLE);
    }

    public void onStart()
    {
        this.a.a(e.c.SYNC);
    }
}
