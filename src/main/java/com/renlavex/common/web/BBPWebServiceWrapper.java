/*
 * Client-side gateway to the remote bodoo.php service: each static method turns its arguments into
 * form parameters, sends them to one endpoint URL built from SERVER_NAME, and usually hands the
 * raw response string to a matching parser in BBPWebService. Plain requests go through
 * BBPWebService.getJSONObj with a list of NameValuePair. Calls that can carry a file copy the same
 * fields into a String map and send them through HttpFileUpUtil.post as an upload. Write-style
 * calls pass the response through BBPWebService.doPostSomething, while the profile uploads reduce
 * it to a boolean with BBPWebService.canGetData. The methods share no mutable state, and most log
 * their parameters and result through Logger.d after the call.
 */
package com.renlavex.common.web;

import com.renlavex.common.utils.HttpFileUpUtil;
import com.renlavex.common.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances only carry the public data fields below and can be serialized; every request method is
 * static and needs no instance.
 */
public class BBPWebServiceWrapper implements Serializable
{

	/**
	 * A fixed serial version keeps previously serialized instances readable as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 1824057354252253203L;
	/**
	 * These public fields are plain holders with no validation, and none of the static request
	 * methods in this class read or write them.
	 */
	public long _id; 
	public String title;
	public String content;
    public String handleImgURL;
    public String imgURL; 
    public String forumID;
    public String moodImgID;
    public String plusNum;
    public String peplyNum;
    public String description;
    public String author;
    public String createTime;
    
	/**
	 * Every endpoint constant is built by plain concatenation onto this base, so it must keep its
	 * trailing slash; for example SERVER_NAME + "bodoo.php?controller=user&action=doLogin" yields
	 * the full login URL. Changing it redirects every call in the class at once.
	 */
	public static final String SERVER_NAME = "http://api.service.example/";
    
	/**
	 * 用户发帖
	 */
	protected static final String CREATE_TOPICS_BY_USER = SERVER_NAME + "bodoo.php?controller=artical&action=CreateTopicsByUser";
	
	/**
	 * 取得说说列表
	 */
	protected static final String GET_TOPICS = SERVER_NAME + "bodoo.php?controller=artical&action=GetTopics";

	/**
	 * 取得评论
	 */
	protected static final String GET_ARTICAL_COMMENT = SERVER_NAME + "bodoo.php?controller=artical&action=GetArticalComment";
	
	/**
	 * 取得分类
	 */
	protected static final String GET_TOPICS_CATEGORY = SERVER_NAME + "bodoo.php?controller=artical&action=gettopicscategory";
	
	/**
	 * 取得文章列表，通过分类id
	 */
	public static final String GET_ARTICAL_BY_CATEGORYID = SERVER_NAME + "bodoo.php?controller=artical&action=GetArticalByCategoryId";
	
	/**
	 * 取得分类媒体列表
	 */
   public static final String GET_CATEGORY_MEDIA = SERVER_NAME + "bodoo.php?controller=artical&action=getcategorymedia";
	 
   /**
    * 取得分类文字信息
    */
   public static final String GET_CATEGORY_TEXT = SERVER_NAME + "bodoo.php?controller=artical&action=getcategorytext";
	
	/**
	 * 取得文章详情
	 */
	protected static final String GET_INFORMATION_BY_ARTICAL = SERVER_NAME + "bodoo.php?controller=artical&action=GetInformationByArtical";
	
	/**
	 * Search endpoint on the news controller, shared by both doSearchAll overloads.
	 */
	protected static final String DO_SEARCH_ALL = SERVER_NAME + "bodoo.php?controller=news&action=dosearchall";
	/**
	 * 登陆
	 */
	protected static final String DO_LOGIN = SERVER_NAME + "bodoo.php?controller=user&action=doLogin";
	
	/**
	 * 注册
	 */
	protected static final String DO_REGIST = SERVER_NAME + "bodoo.php?controller=user&action=doRegist";
	
	/**
	 * 修改密码
	 */
	protected static final String DO_EDIT_PWD = SERVER_NAME + "bodoo.php?controller=user&action=doEditPwd";
	
	/**
	 * 取得密码
	 */
	protected static final String DO_LAST_PWD = SERVER_NAME + "bodoo.php?controller=user&action=doLastPwd";
	
	/**
	 * 取得成长档案id列表
	 */
	protected static final String DO_GET_USER_ALL_NOTEID = SERVER_NAME + "bodoo.php?controller=user&action=doGetUserAllNoteId";
	
	/**
	 * 取得成长档案
	 */
	protected static final String DO_GET_NOTE = SERVER_NAME + "bodoo.php?controller=user&action=doGetNote";
	
	/**
	 * 写成长档案
	 */
	protected static final String DO_CREATE_NOTE = SERVER_NAME + "bodoo.php?controller=user&action=DoCreateNote";
	
	/**
	 * 删除成长档案
	 */
	protected static final String DO_DEL_NOTE = SERVER_NAME + "bodoo.php?controller=user&action=doDelNote";
	
	/**
	 * 取成长档案图片列表
	 */
	protected static final String DO_GET_PHOTO_URL = SERVER_NAME + "bodoo.php?controller=user&action=doGetPhotoURL";
	
	
	/**
	 * like
	 */
	protected static final String DO_MAIN_LIKE = SERVER_NAME + "bodoo.php?controller=news&action=doMainLike";
	
    /**
     * 提交评论接口
     */
	protected static final String DO_COMMENT_BY_ARTICALID = SERVER_NAME + "bodoo.php?controller=artical&action=doCommentByArticalId";
	
	
	  /**
     * 取得收藏文章id接口
     */
	protected static final String GET_FAVORITES_ARTICLEID = SERVER_NAME + "bodoo.php?controller=artical&action=getFavorites";
	
	/**
	 * Profile endpoint that both userInfo overloads post to as a file upload, never through
	 * getJSONObj.
	 */
	protected static final String USERINFO = SERVER_NAME + "bodoo.php?controller=user&action=DoUserValue";
	
	
	 /*
     * 添加我的喜欢和删除我的喜欢
     */
	protected static final String ADD_FAVORITES = SERVER_NAME + "bodoo.php?controller=artical&action=addFavorites";
	
	protected static final String DEL_FAVORITES = SERVER_NAME + "bodoo.php?controller=artical&action=delFavorites";
	

	    /**
	     * 消息列表
	     */
		protected static final String GET_USER_MESSAGE = SERVER_NAME + "bodoo.php?controller=artical&action=GetUserMessage";
		
		/**
		 * Baby profile endpoint, reached only through the upload path in babyInfo.
		 */
		protected static final String BABYINFO = SERVER_NAME + "bodoo.php?controller=user&action=DoUserBabyValue";
		
		/**
		 * Endpoint used by postMessage; its response goes through doPostSomething.
		 */
		protected static final String POSTMESSAGET = SERVER_NAME + "bodoo.php?controller=artical&action=postmessage";
		
		/**
		 * Endpoint for getUserTopics, which passes last_id as its paging key.
		 */
		protected static final String GET_USER_TOPICS = SERVER_NAME + "bodoo.php?controller=artical&action=GetUserTopics";
		
		/**
		 * Endpoint for getUserComment, called with the same email, session keys and last_id as
		 * getUserTopics.
		 */
		protected static final String GET_USER_COMMENT = SERVER_NAME + "bodoo.php?controller=artical&action=GetUserComment";
		
		

		/**
		 *  按年龄取得文章列表
		 * @param age
		 * @return
		 */
	   public static final ArrayList<MapEntity> doSearchAll(String age) {
		// Only the age filter is sent here; the two-argument overload adds date and otherwise hits
		// the same endpoint.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("age", age));
		ArrayList<MapEntity> results = null;
		// getJSONObj returns the raw response text and BBPWebService.doSearchAll turns it into the
		// list; the wrapper does no parsing of its own.
		results=BBPWebService.doSearchAll(BBPWebService.getJSONObj(DO_SEARCH_ALL, params));
		Logger.d("params:" + params);
		Logger.d("doSearchAll:" + results);
		return results;
    }
	   
		/**
		 *  按年龄和日期取得文章列表
		 * @param age
		 * @param date
		 * @return
		 */
	   public static final ArrayList<MapEntity> doSearchAll(String age,String date) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("age", age));
		// date is added as a second pair after age, so the two overloads differ only by this extra
		// field.
		params.add(new BasicNameValuePair("date", date));
		ArrayList<MapEntity> results = null;
		results=BBPWebService.doSearchAll(BBPWebService.getJSONObj(DO_SEARCH_ALL, params));
		Logger.d("params:" + params);
		Logger.d("doSearchAll:" + results);
		return results;
    }


	   
		/**
		 * 取得文章细节
		 * @param artical_id
		 * @return
		 */
	   public static final  MapEntity getInformationByArticalID(String artical_id) {
		// The id is logged before the request, so it appears in the log even if the request or
		// parsing fails.
		Logger.d("artical_id:" + artical_id);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("artical_id", artical_id));
		MapEntity results = null;
		results=BBPWebService.getInformationByArtical(BBPWebService.getJSONObj(GET_INFORMATION_BY_ARTICAL, params));
		Logger.d("params:" + params);
		Logger.d("getInformationByArticalID:" + results);
		return results;
    }
	   
		/**
		 * 取得分类
		 * @return
		 */
	   public static final  ArrayList<MapEntity> getTopicsCategory() {
		// An empty parameter list is sent; this endpoint takes no arguments from the wrapper.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		ArrayList<MapEntity> results = null;
		results=BBPWebService.getTopicsCategory(BBPWebService.getJSONObj(GET_TOPICS_CATEGORY, params));
		Logger.d("params:" + params);
		Logger.d("getTopicsCategory:" + results);
		return results;
    }
	   
		/**
		 * 取得说说列表
		 * @param id
		 * @param page
		 * @return
		 */
		public static final ArrayList<MapEntity> getTopics(String id, String page) {
		  ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		  	// The id argument goes out under the key topics_category_id, and page follows it
		  	// unchanged.
		  	params.add(new BasicNameValuePair("topics_category_id", id));
		  params.add(new BasicNameValuePair("page", page));
		 ArrayList<MapEntity> results = null;
		  results=BBPWebService.getTopics(BBPWebService.getJSONObj(GET_TOPICS, params));
		  Logger.d("params:" + params);
		  Logger.d("getTopics:" + results);
		  return results;
		}
		
		/**
		 * 获得评论
		 * @param artical_id
		 * @param comment_id
		 * @return
		 */
		public static final ArrayList<MapEntity> getArticalComment(String artical_id,String comment_id) {
		    ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		  	params.add(new BasicNameValuePair("artical_id", artical_id));
		  	// comment_id is sent alongside artical_id exactly as given; the wrapper does not check
		  	// or convert either value.
		  	params.add(new BasicNameValuePair("comment_id", comment_id));
		   ArrayList<MapEntity> results = null;
		   results=BBPWebService.getArticalComment(BBPWebService.getJSONObj(GET_ARTICAL_COMMENT, params));
		   Logger.d("params:" + params);
		   Logger.d("getArticalComment:" + results);
		   return results;
		}
		
		/**
		 * 用户发帖
		 */
		public static final String createTopicsByUser(String email,String s_key1,String s_key2,String title,String content,String topics_category_id,File file) {
		  	// The fields are built once as a list so the no-file path can send them directly and
		  	// the upload path can copy them.
		  	ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
	    	params.add(new BasicNameValuePair("email", email));
	    	params.add(new BasicNameValuePair("s_key1", s_key1));
		  	params.add(new BasicNameValuePair("s_key2", s_key2));
		  	params.add(new BasicNameValuePair("title", title));
		  	params.add(new BasicNameValuePair("content", content));
		  	params.add(new BasicNameValuePair("topics_category_id",topics_category_id));
		  	String json = null;
		  	// Without a file this is a plain form request; with one, the same fields go into a map
		  	// for the multipart upload.
		  	if (file == null) {
		  		json = BBPWebService.getJSONObj(CREATE_TOPICS_BY_USER, params);
		  	} else {
		  		Map<String, String> stringMap = new HashMap<String, String>();
		  		// Copying name by name keeps both paths sending the same fields; a repeated name
		  		// would keep only its last value in the map.
		  		for (NameValuePair param : params)
		  			stringMap.put(param.getName(), param.getValue());
		  		try {
		  			json = HttpFileUpUtil.post(CREATE_TOPICS_BY_USER, stringMap, file);
		  		} catch (IOException e) {
		  			e.printStackTrace();
		  		}
		  	}
		 	// The null branch returns null, which equals results there, so callers get
		 	// doPostSomething's value either way and should test for null.
		 	String results = BBPWebService.doPostSomething(json);
		 	if (results == null) {
		 	  	Logger.d("params:" + params);
				Logger.d("doCommentByArticalID:" + results);
		 		return null;
		 	}
		    Logger.d("params:" + params);
			Logger.d("doCommentByArticalID:" + results);
			return results;
		 }
		
		/**
		 * 评论
		 *
		 */
		public static final String doCommentByArticalID(String email,String s_key1,String s_key2,String artical_id,String comment,String atemail) {
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
	    	params.add(new BasicNameValuePair("email", email));
	    	params.add(new BasicNameValuePair("s_key1", s_key1));
		  	params.add(new BasicNameValuePair("s_key2", s_key2));
		  	params.add(new BasicNameValuePair("artical_id", artical_id));
		  	params.add(new BasicNameValuePair("comment",comment));
		  	// atemail is optional: when it is null the key is left out of the request entirely
		  	// rather than sent empty.
		  	if (atemail != null) {
		  		params.add(new BasicNameValuePair("atemail", atemail));
			}
		  	String results = BBPWebService.doPostSomething(BBPWebService.getJSONObj(DO_COMMENT_BY_ARTICALID, params));
		  		if (results == null) {
		    			Logger.d("params:" + params);
						Logger.d("doCommentByArticalID:" + results);
		    			return null;
		    	}
		    	Logger.d("params:" + params);
				Logger.d("doCommentByArticalID:" + results);
				return results;		
		
	}
		
		/**
		 * 喜欢
		 *
		 */
		public static final String doCommentByArticalID(String email,String s_key1,String s_key2,String artical_id) {
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
	    	params.add(new BasicNameValuePair("email", email));
	    	params.add(new BasicNameValuePair("s_key1", s_key1));
		  	params.add(new BasicNameValuePair("s_key2", s_key2));
		  	params.add(new BasicNameValuePair("artical_id", artical_id));
		  	// This overload shares its name with the comment call, but it posts only the article
		  	// id and session fields to DO_MAIN_LIKE, so the argument count alone decides which
		  	// endpoint is hit.
		  	String results = BBPWebService.doPostSomething(BBPWebService.getJSONObj(DO_MAIN_LIKE, params));
		  		if (results == null) {
		    			Logger.d("params:" + params);
						Logger.d("doCommentByArticalID:IS NULL!");
		    			return null;
		    	}
		    	Logger.d("params:" + params);
				Logger.d("doCommentByArticalID:" + results);
				return results;		
		
	}
		
		
		/**
		 * 获得成长档案图片列表
		 * @param email
		 * @return
		 */
	   public static final String  doGetPhotoUrl(String email) {
		    ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		  	params.add(new BasicNameValuePair("email", email));
		  	// The result is the string that BBPWebService.doGetPhotoURL extracts from the
		  	// response, not a parsed collection.
		  	String results =BBPWebService.doGetPhotoURL(BBPWebService.getJSONObj(DO_GET_PHOTO_URL, params));
		     Logger.d("params:" + params);
		     Logger.d("doPhotolist:" +results);
			return results;
		}
		
	   
	   
		
		/**
		 * 获得成长档案资料索引列表
		 * @param email
		 * @return
		 */
	   public static final int[] doGetUserAllNoteid(String email,String s_key1,String s_key2) {
		   ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		  	params.add(new BasicNameValuePair("email", email));
		  	params.add(new BasicNameValuePair("s_key1", s_key1));
		  	params.add(new BasicNameValuePair("s_key2", s_key2));
		  	// BBPWebService.doGetUserAllNoteid parses the id list into an int array; the caller
		  	// then fetches notes one by one with doGetNote.
		  	int[] results = BBPWebService.doGetUserAllNoteid(BBPWebService.getJSONObj(DO_GET_USER_ALL_NOTEID, params));
		  	Logger.d("params:" + params);
			Logger.d("doGetUserAllNoteid:" + results);
			return results;
		}
		
		
		
		/**
		 * 取宝宝成长档案详细的资料
		 * @param email
		 * @return
		 */
	   public static final MapEntity doGetNote(String email,String s_key1,String s_key2,String artical_id) {
		   ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		  	params.add(new BasicNameValuePair("email", email));
		  	params.add(new BasicNameValuePair("s_key1", s_key1));
		  	params.add(new BasicNameValuePair("s_key2", s_key2));
		  	// The artical_id argument is sent under the key note_id, so callers pass a note id
		  	// here.
		  	params.add(new BasicNameValuePair("note_id", artical_id));
		  	MapEntity results = BBPWebService.doGetNote(BBPWebService.getJSONObj(DO_GET_NOTE, params));
		  	Logger.d("params:" + params);
			Logger.d("doGetNote:" + results);
			return results;
		}
		
		
		/**
		 * 写宝宝成长档案资料
		 * @param email
		 * @param s_key1
		 * @param s_key2
		 * @param content
		 * @return
		 */
	   public static final MapEntity doCreateNote(String email,String s_key1,String s_key2,String content,String note_time,String height,String weight) {
		  	ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		  	params.add(new BasicNameValuePair("email", email));
		  	params.add(new BasicNameValuePair("s_key1", s_key1));
		  	params.add(new BasicNameValuePair("s_key2", s_key2));
		  	params.add(new BasicNameValuePair("content", content));
		  	params.add(new BasicNameValuePair("note_time", note_time));
		  	params.add(new BasicNameValuePair("height", height));
		  	params.add(new BasicNameValuePair("weight", weight));
		  	// This overload sends no baby_id, temperature, symptoms or type, and returns the
		  	// MapEntity parsed by BBPWebService.doCreateNote; the longer overload below returns
		  	// only the new note_id.
		  	MapEntity results = BBPWebService.doCreateNote(BBPWebService.getJSONObj(DO_CREATE_NOTE, params));
		  	Logger.d("params:" + params);
			Logger.d("doCreateNote:" + results);
			return results;
		}
		
		/**
		 * 写宝宝成长档案资料，有图片时以文件上传方式提交
		 */
		public static final String doCreateNote(String email, String babyid,String s_key1, String s_key2, String content, String note_time, String height, String weight,String temperature,String symptoms,String type,File file) {
			
			// stringMap feeds the upload path and params the plain path; both must list the same
			// keys, or a note sent with a file would carry different fields than one without.
			Map<String, String> stringMap = new HashMap<String, String>();
			stringMap.put("email", email);
			stringMap.put("baby_id", babyid);
			stringMap.put("s_key1", s_key1);
			stringMap.put("s_key2", s_key2);
			stringMap.put("content", content);
			stringMap.put("note_time", note_time);
			stringMap.put("height", height);
			stringMap.put("weight",weight);
			stringMap.put("temperature",temperature);
			stringMap.put("symptoms",symptoms);
			stringMap.put("type",type);
			
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("email", email));
			params.add(new BasicNameValuePair("baby_id", babyid));
			params.add(new BasicNameValuePair("s_key1", s_key1));
			params.add(new BasicNameValuePair("s_key2", s_key2));
			params.add(new BasicNameValuePair("content", content));
			params.add(new BasicNameValuePair("note_time", note_time));
			params.add(new BasicNameValuePair("height", height));
		  	params.add(new BasicNameValuePair("weight", weight));
		  	params.add(new BasicNameValuePair("temperature", temperature));
		  	params.add(new BasicNameValuePair("symptoms", symptoms));
		  	params.add(new BasicNameValuePair("type", type));
		  	
		  	
			// note_id stays null unless a response arrives, passes canGetData and contains a
			// note_id field.
			String note_id = null;
			String result = null;
			// Any exception from either request ends the method with null, including the
			// NullPointerException raised when the upload returns null and toString is called on
			// it.
			try {
				if (file == null) {
					result = BBPWebService.getJSONObj(DO_CREATE_NOTE, params);
				} else {
					 result = HttpFileUpUtil.post(DO_CREATE_NOTE, stringMap, file).toString();
				   } 
			}catch (Exception e) {
				e.printStackTrace();
					return null;
			 }
		
			// A response rejected by canGetData returns note_id, which is still null at this
			// point.
			if (!BBPWebService.canGetData(result)) {
				return note_id;
			}
	
			try {
				JSONObject jsonObj = new JSONObject(result);
				// getString throws JSONException when the key is missing; that is caught, so a
				// response lacking note_id also yields null.
				note_id = jsonObj.getString("note_id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			 Logger.d("params:" + params);
			 Logger.d("note_id:" + note_id);
			return note_id;
		}
	   
	   /**
		 * 删除成长档案
		 * @param note_id 以逗号分隔的档案id
		 * @param email
		 * @param s_key1
		 * @param s_key2
		 * @return
		 */
		public static final String doDelNote(String note_id,String email,String s_key1,String s_key2) {
		  	ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		  	// A comma-separated list becomes repeated note_id[] pairs: "3,7" sends note_id[]=3 and
		  	// note_id[]=7, and "5" sends one pair. String.split drops trailing empty parts, so
		  	// "3,7," still sends two, but "3,,7" sends an empty middle id. note_id must not be
		  	// null, since split is called on it.
		  	String[] arrays = note_id.split(",");
		  	
				for(String id : arrays)
				{
					Logger.d("id:"+id);
					params.add(new BasicNameValuePair("note_id[]",id));
				}
			// The session fields are added after all the ids; their order only changes the encoded
			// body.
			params.add(new BasicNameValuePair("email", email));
	    	params.add(new BasicNameValuePair("s_key1", s_key1));
		  	params.add(new BasicNameValuePair("s_key2", s_key2));
		    String results = BBPWebService.doPostSomething(BBPWebService.getJSONObj(DO_DEL_NOTE, params));
		  		if (results == null) {
		    			Logger.d("params:" + params);
						Logger.d("doDelNote:" + results);
		    			return null;
		    	}
		    	Logger.d("params:" + params);
				Logger.d("doDelNote:" + results);
				return results;		
		}
	   
		
		/**
		 * 用户登陆
		 * @param email
		 * @param password
		 * @return
		 */
	   public static final MapEntity doLogin(String email,String password) {
		  	ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		  	params.add(new BasicNameValuePair("email", email));
		  	params.add(new BasicNameValuePair("password", password));
		  	MapEntity results = BBPWebService.doLogin(BBPWebService.getJSONObj(DO_LOGIN, params));
		  	// Only the email is logged, so the password in params stays out of the debug log.
		  	Logger.d("email:" + email);
			Logger.d("doLogin:" + results);
			return results;
		}
		
	   
		
		/**
		 * 注册
		 * @param email
		 * @param password
		 * @param password2
		 * @return
		 */
	   public static final MapEntity doRegist(String email,String password,String password2) {
		  	ArrayList<NameValuePair> params = new ArrayList<NameValuePair>()
		  	;params.add(new BasicNameValuePair("email", email));
		  	params.add(new BasicNameValuePair("password", password));
		  	params.add(new BasicNameValuePair("password2", password2));
		  	// password2 travels alongside password; the wrapper itself never compares the two
		  	// values.
		  	MapEntity results = BBPWebService.doRegist(BBPWebService.getJSONObj(DO_REGIST, params));
		  	Logger.d("email:" + email);
			Logger.d("doRegist:" + results);
			return results;
		}
	   
		
		/**
		 *  修改用户密码
		 */
		public static final String doEditPwd(String email,String password,String password2,String password3,String s_key1,String s_key2) {
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
	    	params.add(new BasicNameValuePair("email", email));
	    	// The first password argument goes out under the key password1, not password;
	    	// password2 and password3 follow under their own names.
	    	params.add(new BasicNameValuePair("password1", password));
		  	params.add(new BasicNameValuePair("password2", password2));
		  	params.add(new BasicNameValuePair("password3", password3));
		  	params.add(new BasicNameValuePair("s_key1", s_key1));
		  	params.add(new BasicNameValuePair("s_key2", s_key2));
		  	String results = BBPWebService.doPostSomething(BBPWebService.getJSONObj(DO_EDIT_PWD, params));
		  		if (results == null) {
		    			// As in doLogin, only the email is logged on both branches, keeping the
		    			// three password values out of the log.
		    			Logger.d("email:" + email);
						Logger.d("doEditPwd:" + results);
		    			return null;
		    	}
		    	Logger.d("email:" + email);
				Logger.d("doEditPwd:" + results);
				return results;		
		}
	 	
		/**
		 * 取回密码
		 */
		public static final String doLastPwd(String email) {
	    	ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
	    	params.add(new BasicNameValuePair("email", email));
	    	// Only the email is sent; no session keys are needed for this call.
	    	String results = BBPWebService.doPostSomething(BBPWebService.getJSONObj(DO_LAST_PWD, params));
	    	if (results == null) {
	    		Logger.d("params:" + params);
				Logger.d("doLastPwd:IS NULL");
	    		return null;
	    	}
	    	Logger.d("params:" + params);
			Logger.d("doLastPwd:" + results);
			return results;	
	    }
	
		/**
		 * 取得用户说说列表
		 * @param email
		 * @param s_key1
		 * @param s_key2
		 * @param last_id
		 * @return
		 */
		public static final ArrayList<MapEntity> getUserTopics(String email, String s_key1, String s_key2, String last_id) {
		    ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		    params.add(new BasicNameValuePair("email", email));
		    params.add(new BasicNameValuePair("s_key1", s_key1));
		    params.add(new BasicNameValuePair("s_key2", s_key2));
		    // last_id is passed through unchanged as the paging key; the wrapper does not validate
		    // it.
		    params.add(new BasicNameValuePair("last_id", last_id));
		    ArrayList<MapEntity> results = null;
		    results=BBPWebService.getUserTopics(BBPWebService.getJSONObj(GET_USER_TOPICS, params));
		    Logger.d("params:" + params);
		    Logger.d("getUserTopics:" + results);
		    return results;
		}
	
	    /**
	     * 获取用户评论方法
		 * @param email
		 * @param s_key1
		 * @param s_key2
		 * @param last_id
	     * @return
	     */
	    public static ArrayList<MapEntity> getUserComment(String email, String s_key1, String s_key2, String last_id) {
		    ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		    params.add(new BasicNameValuePair("email", email));
		    params.add(new BasicNameValuePair("s_key1", s_key1));
		    params.add(new BasicNameValuePair("s_key2", s_key2));
		    params.add(new BasicNameValuePair("last_id", last_id));
		    ArrayList<MapEntity> results = null;
		    // Parsing is left to BBPWebService.getUserComment, which receives the raw response
		    // string.
		    results=BBPWebService.getUserComment(BBPWebService.getJSONObj(GET_USER_COMMENT, params));
			Logger.d("params:" + params);
			Logger.d("getUserComment" + results);
			return results;
		 }

		
		/**
	     * 获取消息列表
	     * @param email
	     * @param s_key1
	     * @param s_key2
	     * @param last_id
	     * @return
	     */
	    public static ArrayList<MapEntity> getUserMessage(String email,String s_key1,String s_key2,String last_id){
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("email", email));
			params.add(new BasicNameValuePair("s_key1", s_key1));
			params.add(new BasicNameValuePair("s_key2", s_key2));
			params.add(new BasicNameValuePair("last_id", last_id));
			ArrayList<MapEntity> results = null;
			results=BBPWebService.getUserMessage(BBPWebService.getJSONObj(GET_USER_MESSAGE, params));
			// Only last_id and the result are logged here, not the email or session keys.
			Logger.d("last_id:" + last_id);
			Logger.d("getUserMessage:" + results);
			return results;      				       	    	
	    }
	    
	    /**
	     * post消息
	     * @param email
	     * @param s_key1
	     * @param s_key2
	     * @param content
	     * @param post_email
	     * @return
	     */
	    public static final String  postMessage(String email,String s_key1,String s_key2,String content,String  post_email){
		    ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		    params.add(new BasicNameValuePair("email", email));
		    params.add(new BasicNameValuePair("s_key1", s_key1));
		    params.add(new BasicNameValuePair("s_key2", s_key2));
		    params.add(new BasicNameValuePair("content", content));
		    params.add(new BasicNameValuePair("post_email", post_email));
		    // doPostSomething's value is returned as is, null included, with no separate null
		    // branch.
		    String results = BBPWebService.doPostSomething(BBPWebService.getJSONObj(POSTMESSAGET, params));
			Logger.d("params:" + params);
			Logger.d("postMessage:" +results);
			return results;	
	    }
	    
	    /**
	     * 宝宝信息设置
	     * @param baby_id
	     * @param email
	     * @param s_key1
	     * @param s_key2
	     * @param b_nicename
	     * @param b_sex
	     * @param birthday
	     * @param file
	     * @return
	     */
		public static final boolean babyInfo(String baby_id, String email, String s_key1, String s_key2, String b_nicename, String b_sex, String birthday, File file) {
			Map<String, String> stringMap = new HashMap<String, String>();
			// baby_id is included only when non-null, in both the map and the list, so a call
			// without it sends no baby_id key at all.
			if (baby_id != null) {
				stringMap.put("baby_id", baby_id);
			}
			stringMap.put("email", email);
			stringMap.put("s_key1", s_key1);
			stringMap.put("s_key2", s_key2);
			stringMap.put("b_nicename", b_nicename);
			stringMap.put("b_sex", b_sex);
			stringMap.put("birthday", birthday);
			// params mirrors stringMap but is used only for the log line; the request itself is
			// sent from stringMap.
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			if (baby_id != null) {
				params.add(new BasicNameValuePair("baby_id", baby_id));
			}
			params.add(new BasicNameValuePair("email", email));
			params.add(new BasicNameValuePair("s_key1", s_key1));
			params.add(new BasicNameValuePair("s_key2", s_key2));
			params.add(new BasicNameValuePair("b_nicename", b_nicename));
			params.add(new BasicNameValuePair("b_sex", b_sex));
			params.add(new BasicNameValuePair("birthday", birthday));
			
			String result = null;
			try {
				// The request always goes out as an upload, even when file is null. If the upload
				// returns null, toString throws NullPointerException, which is caught below and
				// leaves result null.
				result = HttpFileUpUtil.post(BABYINFO, stringMap, file).toString();
				// A response that fails canGetData returns false at once, before the parameters
				// are logged.
				if (!BBPWebService.canGetData(result)) {
					return false;
				}
	
			} catch (IOException e) {
				e.printStackTrace();
			}catch (NullPointerException e) {
				e.printStackTrace();
			}
			Logger.d("params:" + params);
			// The method returns true only when a response arrived and passed canGetData; any
			// caught exception leaves result null and gives false.
			if (result != null) {
				return true;
			} else {
				return false;
			}
		}
		
		public static boolean userInfo(String email, String s_key1, String s_key2, String nicename, String sex, String mobile, File file) {
		// Same flow as babyInfo: stringMap is what gets uploaded to USERINFO, while params is
		// built only for logging.
		Map<String, String> stringMap = new HashMap<String, String>();
		stringMap.put("email", email);
		stringMap.put("s_key1", s_key1);
		stringMap.put("s_key2", s_key2);
		stringMap.put("nicename", nicename);
		stringMap.put("sex", sex);
		stringMap.put("mobile", mobile);
		
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("s_key1", s_key1));
		params.add(new BasicNameValuePair("s_key2", s_key2));
		params.add(new BasicNameValuePair("nicename", nicename));
		params.add(new BasicNameValuePair("sex", sex));
		params.add(new BasicNameValuePair("mobile", mobile));
		
		String str = null;
		try {
			// A null upload response triggers NullPointerException on toString, caught below, so
			// str stays null and the method returns false.
			str = HttpFileUpUtil.post(USERINFO, stringMap, file).toString();
			if (!BBPWebService.canGetData(str)) {
				return false;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}catch (NullPointerException e) {
			e.printStackTrace();
		}
		Logger.d("params:" + params);
		Logger.d("userInfo.result:" + str);
		if (str != null) {
			return true;
		} else {
			return false;
		}
	}
		
		public static boolean userInfo(String email, String s_key1, String s_key2, String nicename, String sex,String mobile,String city_id,String province_id, File file) {
			// This overload adds city_id and province_id to the fields of the shorter one and
			// posts to the same endpoint.
			Map<String, String> stringMap = new HashMap<String, String>();
			stringMap.put("email", email);
			stringMap.put("s_key1", s_key1);
			stringMap.put("s_key2", s_key2);
			stringMap.put("nicename", nicename);
			stringMap.put("sex", sex);
			stringMap.put("mobile", mobile);
			stringMap.put("city_id", city_id);
			stringMap.put("province_id", province_id);
			 
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("email", email));
			params.add(new BasicNameValuePair("s_key1", s_key1));  
			params.add(new BasicNameValuePair("s_key2", s_key2));
			params.add(new BasicNameValuePair("nicename", nicename));
			params.add(new BasicNameValuePair("sex", sex));
			params.add(new BasicNameValuePair("mobile", mobile));
			params.add(new BasicNameValuePair("city_id", city_id));
			params.add(new BasicNameValuePair("province_id", province_id));
			String str = null;
			try {
				// Unlike the shorter overload, only IOException is caught here, so a
				// NullPointerException from a null upload response reaches the caller instead of
				// returning false.
				str = HttpFileUpUtil.post(USERINFO, stringMap, file).toString();
				if (!BBPWebService.canGetData(str)) {
					return false;
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			Logger.d("params:" + params);
			Logger.d("userInfo.result:" + str);
			if (str != null) {
				return true;
			} else {
				return false;
			}
		}
		
		public static String addSortOutArticleId(String email,String articleId){
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		  	// Only email and artical_id are sent, with no session keys, unlike the other user
		  	// actions in this class.
		  	params.add(new BasicNameValuePair("email", email));
		  	params.add(new BasicNameValuePair("artical_id",articleId)); 
		    String results = BBPWebService.doPostSomething(BBPWebService.getJSONObj(ADD_FAVORITES, params));
		  	// The null branch returns the same value as the fall-through, so the caller always
		  	// receives doPostSomething's result unchanged.
		  	if(results == null){
		  		return null;
		  	}
			return results;			
		}
		
		public static String[] getSortOutArticleId(String email){
			
		    ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		    params.add(new BasicNameValuePair("email", email));
		    // The raw response string is checked for null before BBPWebService.downLoadSortOut
		    // parses it into the array of id strings.
		    String results = BBPWebService.getJSONObj(GET_FAVORITES_ARTICLEID,params); 
		    if(results == null){ 
		    	return null;
		    } 
		    String[] articleIds = BBPWebService.downLoadSortOut(results);
		    return articleIds; 
		}
	    
}
