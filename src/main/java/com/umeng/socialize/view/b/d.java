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

    public void onComplete(int code, List<UMFriend> friends)
    {
        try
        {
            // Any other code, or a null list, counts as failure: message 3 is sent and the code is
            // handed to bean.b.
            if ((code == 200) && (friends != null))
            {
                List<UMFriend> storedFriends = this.a.k.a(this.a.f);
                Set<String> serverFids = new HashSet<String>();
                for (UMFriend friend : friends)
                    serverFids.add(friend.getFid());
                // friends known locally but missing from the server result are kept as not alive
                for (UMFriend friend : storedFriends)
                {
                    String str = friend.getFid();
                    // Friends with an empty fid are never carried over. friends itself grows, so
                    // the stored list is the server friends plus the stale local ones.
                    if (!TextUtils.isEmpty(str) && !serverFids.contains(str))
                    {
                        friend.setAlive(false);
                        friends.add(friend);
                        Log.c(b.b, "unlive " + friend.getName());
                    }
                }
                this.a.k.a(friends);
                // Message 2 is sent only after the merged list is stored, so the handler reloads
                // what was just written.
                this.a.n.sendEmptyMessage(2);
                return;
            }
            this.a.n.sendEmptyMessage(3);
            com.umeng.socialize.bean.b.a(this.a.h, code, null);
        }
        catch (Exception e)
        {
            // A failure in the merge or save still sends message 3.
            this.a.n.sendEmptyMessage(3);
            Log.e(b.b, "update friends failed " + e.toString());
        }
    }

    public void onStart()
    {
        this.a.n.sendEmptyMessage(1);
    }
}
