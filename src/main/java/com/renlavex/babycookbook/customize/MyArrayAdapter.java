/*
 * Shows a list of strings in which each item is either a numeric cookbook id or plain text. The
 * constructor loads the cookbooks from the Cai.plist asset into an id-to-Cookbook map through
 * PListReader and CookbookHelper. getView picks a layout per item: an id found in that map gets a
 * recipe row with title, usage, id and an asset picture, and anything else gets a plain text row.
 * Count, item and position lookups read the wrapped list instead of the superclass's storage.
 */
package com.renlavex.babycookbook.customize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavex.babycookbook.R;
import com.renlavex.babycookbook.entity.Cookbook;
import com.renlavex.babycookbook.util.CookbookHelper;
import com.renlavex.babycookbook.util.PListReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MyArrayAdapter<T> extends ArrayAdapter<String>{

	List<String> obj = null;
	Context mcontext = null;
	HashMap<String, Cookbook> map = null;
	
	public MyArrayAdapter(Context context, int viewItemId, int resourceId, String[] objects) {
		super(context,viewItemId,resourceId,objects);
		// Arrays.asList wraps the given array at a fixed size, so the count and the items follow
		// that array.
		obj = Arrays.asList(objects);
		mcontext = context;
		try {
			InputStream is = mcontext.getAssets().open("Cai.plist");
			// CookbookHelper caches its map, so once it has been built the plist parsed here is
			// not used. If opening the asset throws, the error is printed and map stays null.
			map = CookbookHelper.getCookbookList(PListReader.read(is, 1));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public int getCount() {
		return obj.size();
	}

	public String getItem(int position) {
		return obj.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
    @Override
    public int getPosition(String item) {
        return obj.indexOf(item);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// A recycled view is not reused: rows differ in layout type, so each is built for its item.
    	View view = null;
		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		String str = getItem(position);
    	if(view == null ){
    		boolean flag = isNum(str);
    		// Only all-digit strings that are keys of map get a recipe row. For example, "12"
    		// present in map gets one, while "12" absent from map, or "Lunch", gets the text row.
    		if(flag && map.containsKey(str)){
    			Cookbook cb = map.get(str);
	    		view = mInflater.inflate(R.layout.cookbook_list_item, null);
	    		view.getBackground().setAlpha(200);
	    		TextView tv_title = (TextView) view.findViewById(R.id.textView_title);
	    		TextView tv_describe = (TextView) view.findViewById(R.id.textView_describe);
	    		ImageView iv_icon = (ImageView) view.findViewById(R.id.imageView_icon);
	    		TextView tv_id = (TextView) view.findViewById(R.id.textView_id);
	    		
	    		try {
					InputStream in = mcontext.getAssets().open("cookbook/"+StringToBase64(cb.getName()));
					Bitmap bm = BitmapFactory.decodeStream(in);
					in.close();
					iv_icon.setImageBitmap(bm);
				} catch (IOException e) {
					e.printStackTrace();
				}
	    		
	    		tv_title.setText(cb.getName());
	    		tv_describe.setText(cb.getUsage());
	    		tv_id.setText(String.valueOf(cb.getId()));	    		
    		}else{
    			view = mInflater.inflate(R.layout.recommend_list_item, null);
	    		view.getBackground().setAlpha(200);
	    		TextView tv_fake = (TextView) view.findViewById(R.id.textViewFake);
	    		if(flag){
	    			// A numeric id with no cookbook shows this fixed message instead of the raw
	    			// digits.
	    			str = "该菜谱暂无";
	    		}
	    		tv_fake.setText(str);
    		}
    		
    	}
    	return view;
    }
    
	/**
	 * Builds the asset file name for a cookbook picture. The name plus ".png" is Base64 encoded,
	 * slashes become underscores, and the line breaks that Base64.DEFAULT adds are dropped, so
	 * "ab" becomes "YWIucG5n".
	 */
	public static String StringToBase64(String name) {
		name = name + ".png";
		String result = new String(Base64.encode(name.getBytes(), Base64.DEFAULT));
		return result.replaceAll("/", "_").replaceAll("\\n", "");
	}

	/**
	 * Returns true when every character is a digit, so an empty string also counts as numeric.
	 */
	public static boolean isNum(String str) {    
        for(char ch:str.toCharArray()){    
            if(!Character.isDigit(ch)){    
                return false;    
            }    
        }    
        return true;   
    }

}
