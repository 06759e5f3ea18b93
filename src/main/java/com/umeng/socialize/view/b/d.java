package com.umeng.socialize.view.b;

import android.text.TextUtils;

import com.umeng.socialize.bean.UMFriend;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socom.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class d
    implements SocializeListeners.FetchFriendsListener
{
    final b a;

    d(b outer)
    {
        this.a = outer;
    }

    public void onComplete(int paramInt, List<UMFriend> paramList)
    {
        try
        {
            // Any other code, or a null list, counts as failure: message 3 is sent and the code is
            // handed to bean.b.
            if ((paramInt == 200) && (paramList != null))
            {
                List<UMFriend> localList = this.a.k.a(this.a.f);
                Set<String> localHashSet = new HashSet<String>();
                for (UMFriend friend : paramList)
                    localHashSet.add(friend.getFid());
                // friends known locally but missing from the server result are kept as not alive
                for (UMFriend friend : localList)
                {
                    String str = friend.getFid();
                    // Friends with an empty fid are never carried over. paramList itself grows, so
                    // the stored list is the server friends plus the stale local ones.
                    if (!TextUtils.isEmpty(str) && !localHashSet.contains(str))
                    {
                        friend.setAlive(false);
                        paramList.add(friend);
                        Log.c(b.b, "unlive " + friend.getName());
                    }
                }
                this.a.k.a(paramList);
                // Message 2 is sent only after the merged list is stored, so the handler reloads
                // what was just written.
                this.a.n.sendEmptyMessage(2);
                return;
            }
            this.a.n.sendEmptyMessage(3);
            com.umeng.socialize.bean.b.a(this.a.h, paramInt, null);
        }
        catch (Exception localException)
        {
            // A failure in the merge or save still sends message 3.
            this.a.n.sendEmptyMessage(3);
            Log.e(b.b, "update friends failed " + localException.toString());
        }
    }

    public void onStart()
    {
        this.a.n.sendEmptyMessage(1);
    }
}
