/*
 * Keeps the share platforms built from the service config and syncs their authorization flags with
 * the user's server accounts. a() fetches user info through listener g, which sets SYNC when the
 * fetch starts and STABLE when it ends. a(c) passes each change to stateListener. c(p, a) toggles
 * one platform: if e is set it deletes the platform's OAuth, otherwise it runs OAuth verification,
 * in both cases through helper callbacks. Observers registered in f are kept free of duplicates.
 */
package com.umeng.socialize.view.b;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.bean.p;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socom.net.o;

import java.util.ArrayList;
import java.util.List;

public class e
{
  private static final String a = e.class.getName();
  /**
   * Set by g.onComplete when the reply carries a login account; null until then.
   */
  SnsAccount g;
  List<p> b;
  /**
   * Created lazily on the first registration, which is why b(listener) checks for null.
   */
  List<b> f;
  private b stateListener;
  Context context;
  private c h ;
  private UMSocialService d;
  
  
  public e(Context ctx,String appkey){
    this.context = ctx;
    // The state starts as STABLE. Because a(c) ignores repeats, the first call to stateListener
    // comes when a sync begins.
    this.h = c.STABLE;
    this.stateListener = new f(this);
    
    d = UMServiceFactory.getUMSocialService(appkey, RequestType.SOCIAL);
    this.b = com.umeng.socialize.common.i.a(context,d.getConfig());
  }
  
  /**
   * Matches accounts to platforms by comparing the platform name a with the account's platform,
   * ignoring case. A match stores the account in h and its usid in g. e is set only when that usid
   * is non-empty, and no flag is ever cleared here.
   */
  private void a(SocializeUser user){
    List<SnsAccount> accounts = user.accounts;
    for(SnsAccount account:accounts){
      for(p platform : b){
        if( !TextUtils.isEmpty(platform.a) && !TextUtils.isEmpty(account.getPlatform()) && platform.a.equalsIgnoreCase(account.getPlatform())){
          platform.h = account;
          platform.g = account.getUsid();
          if(!TextUtils.isEmpty(platform.g))
            platform.e = true;
          
          //判断默认平台
          try{
            // A null default_platform throws here and the exception is swallowed, leaving f
            // unchanged for that platform.
            String default_plt = user.default_platform.toString();
            if(default_plt.equals(platform.a)){
              platform.f = true;
            }   
          }catch(Exception e){   
          }
        }
      }
    }
  }
  
  static void applyAccounts(e manager, SocializeUser user){
    manager.a(user);
  }
  
  public void a(){
    g listener = new g(this);
    d.getUserInfo(context, listener);
  }
  
  
  /**
   * Unlike b(p, a), this does not call callback.a() before the request.
   */
  public synchronized void a(final p platform,final a callback){
    
   SHARE_MEDIA tmp_media = SHARE_MEDIA.convertToEmun(platform.a);
   d.deleteOauth(context,tmp_media,new h(this 
        , callback, platform));
 } 
  
  

  public void a(b listener){
    if(this.f == null){
      this.f = new ArrayList<b>();
    }
    
    if (this.f.contains(listener)) {
        Log.d(a,"this OBListener has register..");    
    }else{
         this.f.add(listener);
    }
  }
  
  public static interface a{
    public void a();
    public void a(o.a response) ;
  }
  
  public synchronized void a(c state){
    // stateListener is called only on an actual change of state.
    if(this.h == state)return;
    this.h = state;
    this.stateListener.a(this.h);
  }
  
  public List<p> b() {
        return b;
    }
  
  /**
   * callback.a() runs before the OAuth request is issued, and only when callback is non-null.
   */
  public synchronized void b(final p platform,final a callback){
   if( callback != null ) callback.a();
   SHARE_MEDIA tmp_media = SHARE_MEDIA.convertToEmun(platform.a);
   d.doOauthVerify(context,tmp_media,new i(this ,callback,platform));
  }
  
  public void b(b listener){
    if(f != null && f.contains(listener)){
      f.remove(listener);
    }
  }
  

  
  public static enum c
  {
    SYNC, STABLE;

    private c(){
    }
  }

  public static abstract interface b {
    public abstract void a(c state);
  }

  public SnsAccount c() {
        return g;
  }
  
  
  /**
   * A platform with e set goes down the removal path; one without goes through OAuth verification.
   */
  public void c(p platform,a callback){
    if(platform.e){
      a(platform,new j(this,callback, platform));
    }else{
      b(platform,new k(this,callback, platform));
    }
  }

}
