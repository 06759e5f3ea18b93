/* Stand-in for the Domob offer-wall SDK, which is not rebuilt here: no offers are available. */
package cn.domob.android.wall.ui;

import android.content.Context;
import android.widget.Toast;

import cn.domob.android.wall.data.DomobService;

public class DomobWallViewManager {
	private final Context context;

	public DomobWallViewManager(Context context, DomobService service) {
		this.context = context;
	}

	public void addView() {
		Toast.makeText(context, "暂无推荐", Toast.LENGTH_SHORT).show();
	}
}
