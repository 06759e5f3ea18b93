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

    public void onComplete(int paramInt, SocializeUser paramSocializeUser)
    {
        // mark platforms that already have a locally stored authorization
        Map<SHARE_MEDIA, String> localMap = com.umeng.socialize.a.d.a(this.a.c_2);
        // Local marks are applied before the result is checked, so they hold even when the call
        // fails. Server accounts applied afterwards may overwrite g.
        if ((localMap != null) && (localMap.size() > 0))
        {
            Set<SHARE_MEDIA> localSet = localMap.keySet();
            for (p platform : this.a.b)
            {
                SHARE_MEDIA localSHARE_MEDIA = SHARE_MEDIA.convertToEmun(platform.a);
                if (localSet.contains(localSHARE_MEDIA))
                {
                    platform.e = true;
                    platform.g = localMap.get(localSHARE_MEDIA);
                }
            }
        }
        if ((paramInt == 200) && (paramSocializeUser != null) && (paramSocializeUser.accounts != null))
        {
            // A missing loginAccount keeps the previous one.
            if (paramSocializeUser.loginAccount != null)
                this.a.g = paramSocializeUser.loginAccount;
            e.access$3900(this.a, paramSocializeUser);
        }
        else
        {
            com.umeng.socialize.bean.b.a(this.a.c_2, paramInt, null);
        }
        // The state returns to STABLE on both success and failure, which ends the SYNC set in
        // onStart.
        this.a.a(e.c.STABLE);
    }

    public void onStart()
    {
        this.a.a(e.c.SYNC);
    }
}
