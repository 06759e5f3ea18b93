/*
 * Lists materials parsed from a plist asset in sections, one for each run of equal type ids, and
 * returns the chosen material's id to the caller. onCreate fills a MatrixCursor from the parsed
 * list. As it goes, it records which cursor positions are banners, first rows and last rows of a
 * section. The ViewBinder uses those three position lists to style each row's icon, background and
 * divider. Clicking a row whose id is above 3 finishes with RESULT_OK and the id in an "id" extra,
 * and Back finishes with RESULT_CANCELED.
 */
package com.renlavex.babycookbook.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.renlavex.babycookbook.R;
import com.renlavex.babycookbook.entity.Material;
import com.renlavex.babycookbook.util.MaterialHelper;
import com.renlavex.babycookbook.util.PListReader;
import com.renlavex.common.activity.UmengActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MaterialListActivity extends UmengActivity {
	
	private Context mContext;
	/**
	 * Cursor positions filled while building the cursor and read by the ViewBinder to choose each
	 * row's style.
	 */
	private ArrayList<Integer> headerList;
	private ArrayList<Integer> footerList;
	private ArrayList<Integer> bannerList;
	
	@Override
	public void onBackPressed(){
		// No data is attached, so the caller receives a null Intent.
		setResult(RESULT_CANCELED, null);
		finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_material_list);
		
		mContext = this;
		
		// Column names shared by the cursor and the adapter mapping. The cursor also gets the
		// "_id" column that CursorAdapter requires, filled with the section's type id, so it
		// repeats across a section.
		String columnId = "id";
		String columnName = "name";
		String columnCount = "count";
		String columnTypeId = "typeId";
		String columnType = "type";
		
		bannerList = new ArrayList<Integer>();
		headerList = new ArrayList<Integer>();
		footerList = new ArrayList<Integer>();
		
		//实例化表格对象
		MatrixCursor cursor = new MatrixCursor(new String[] {"_id", columnTypeId, columnType, columnId, columnName, columnCount});
		
		ArrayList<Material> materialList = null;
		ListView listView = (ListView) findViewById(R.id.listViewMaterialList);
		
		// 解析 assets 中的plist文件，并插入到表格中
		try {
			String fileName = "CaiYuanliao2.plist";
			materialList = MaterialHelper.getMaterialList(PListReader.read(mContext.getAssets().open(fileName), 2));

		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Starting at 0 means the first material opens a section unless its type id is 0. A banner
		// is added whenever the type id differs from the previous one, so materials of one type
		// must be consecutive to share a section.
		int typeIdTemp = 0;
		for (Material m : materialList) {
			// 插入标题行
			if (typeIdTemp != m.getTypeId()) {
				typeIdTemp = m.getTypeId();
				// Banner rows leave every text column empty except id, which holds the type id so
				// the binder can find the type's banner image.
				cursor.addRow(new Object[] {
						typeIdTemp,
						"", "", typeIdTemp, "", ""});
				
				// Positions are taken after the banner is added. With type A of two items then
				// type B of one, A's banner makes the count 1, giving banner 0, header 1 and
				// footer -1, which matches no row. B's banner makes it 4, giving banner 3, header
				// 4 and footer 2, the last A row.
				bannerList.add(cursor.getCount() - 1);
				headerList.add(cursor.getCount());
				footerList.add(cursor.getCount() - 2);
			}
			
			// 插入一条记录
			cursor.addRow(new Object[] {
					typeIdTemp,
					m.getTypeId(),
					m.getType(),
					m.getId(),
					m.getName(),
					"(" + m.getCount() + ")"});
		}
		// Closes the last section; in the example this adds 4, which is also B's header. The
		// binder tests header before footer, so a one-item section gets only the top rounded
		// frame.
		footerList.add(cursor.getCount() - 1);
		
		// id is bound twice: the binder turns it into the icon, and default binding writes it into
		// textView_id, which the click listener reads.
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(
				mContext,
				R.layout.material_list_item,
				cursor, 
				new String[] {columnId, columnName, columnId, columnCount},
				new int[] {R.id.imageView_icon, R.id.textView_name, R.id.textView_id, R.id.textView_count});
		
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			
			// Only views whose class is exactly ImageView are handled; returning false lets the
			// adapter set the text views itself. Row views are reused, so each branch below sets
			// the background, alpha and divider visibility again.
			@Override
			public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
				// 判断是否为我需要调换内容的组件
				if (view.getClass().getName().equals(ImageView.class.getName())) {
					// 将 列表中的 ImageView 转型
					ImageView imageView = (ImageView) view;
					
					// 设置imageView的长宽
					imageView.setLayoutParams(new LinearLayout.LayoutParams(70, 70));
					
					// 得到父控件，即 LinearLayout 对象
					LinearLayout linearLayout = (LinearLayout) imageView.getParent();
					// Depends on the item layout: the icon's LinearLayout sits in a RelativeLayout
					// whose second child is the divider image.
					ImageView lineImageView = (ImageView) ((RelativeLayout) linearLayout.getParent()).getChildAt(1);
					
					// 获取当前行记录中 id 的值，作为图片名称
					String imageName = cursor.getString(columnIndex);
					int position = cursor.getPosition();
					
					// 判断该行记录是否应为标题
					if (bannerList.contains(position)) {
						// 改变imageName，构造banner图片名称
						imageName = "type/" + imageName;
						// 恢复imageView的长宽
						imageView.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
						// The banner row's existing background is made fully transparent rather
						// than replaced.
						linearLayout.getBackground().setAlpha(0);
						lineImageView.setVisibility(View.INVISIBLE);
					} else if (headerList.contains(position)) {
						// 如果是标题以后的第一行，则加上上圆角框
						linearLayout.setBackgroundResource(R.drawable.round_top);
						linearLayout.getBackground().setAlpha(200);
						lineImageView.setVisibility(View.VISIBLE);
					} else if (footerList.contains(position)) {
						// 如果是标题以前的最后一行，则加上下圆角框
						linearLayout.setBackgroundResource(R.drawable.round_bottom);
						linearLayout.getBackground().setAlpha(200);
						lineImageView.setVisibility(View.INVISIBLE);
					} else {
						// 重新设置背景
						linearLayout.setBackgroundColor(Color.parseColor("#FFC0CB"));
						linearLayout.getBackground().setAlpha(200);
						lineImageView.setVisibility(View.VISIBLE);
					}
					
					// 设置 ImageView 对象的显示图片
					try {
						// Banner icons load from assets/type/<type id>.png and other rows from
						// assets/<id>.png. If the file is missing, the error is printed and a
						// reused view keeps its previous image.
						InputStream in = mContext.getAssets().open(imageName + ".png");
						imageView.setImageBitmap(BitmapFactory.decodeStream(in));
						in.close();
						imageView.setVisibility(View.VISIBLE);
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					return true;
				} else {
					return false;
				}
			}
		});
		
		// 设置适配器
		listView.setAdapter(adapter);
		
		// 设置监听器
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The id is read back from the bound text view rather than from the cursor.
				TextView textViewId = (TextView) view.findViewById(R.id.textView_id);
				String idString = textViewId.getText().toString();
				
				// Rows with an id of 3 or less, including banner rows whose type id is 3 or less,
				// are ignored and the screen stays open.
				if (Integer.valueOf(idString) > 3) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("id", idString);
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}
}
