/*
 * Turns message codes 1, 2 and 3, sent by the friends fetch listener d, into calls on the outer
 * object's listener o. On code 2 it also reloads the cached friends list l.
 */
package com.umeng.socialize.view.b;

import android.os.Handler;
import android.os.Message;

class c extends Handler
{
    final b a;

    c(b outer)
    {
        this.a = outer;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        // friends update started
        case 1:
            // Start and failure are reported only once a list is loaded, so the very first fetch
            // reports neither.
            if ((this.a.l != null) && (this.a.o != null))
                this.a.o.a();
            break;
        // friends update finished, reload the list
        case 2:
            // The first load is reported through o.c and every later reload through o.a. Both
            // store what readFriends returns in l first.
            if (this.a.l == null)
            {
                this.a.l = b.readFriends(this.a, this.a.f);
                if (this.a.o != null)
                    this.a.o.c(this.a.l);
                break;
            }
            this.a.l = b.readFriends(this.a, this.a.f);
            if (this.a.o != null)
                this.a.o.a(this.a.l);
            break;
        // friends update failed
        case 3:
            if ((this.a.l != null) && (this.a.o != null))
                this.a.o.b();
            break;
        default:
            break;
        }
    }
}
