/* Stand-in for the Domob offer-wall SDK, which is not rebuilt here: no offers are available. */
package cn.domob.android.wall.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class DomobService {
	private DomobReceiveDataListener listener;

	public interface DomobReceiveDataListener {
		void domobSuccessReceiveData(List<DomobAdInfo> bannerList, List<DomobAdInfo> itemList,
				DomobControlInfo controlInfo);

		void domobFailReceiveData(DomobErrorCode errorCode, String errorContent);
	}

	public enum DomobReportUserActionType {
		ENTRY, EXIT
	}

	public enum DomobErrorCode {
		NO_AD
	}

	public DomobService(Context context, String publisherId, String placementId) {
	}

	public void setDomobReceiveDataListener(DomobReceiveDataListener listener) {
		this.listener = listener;
	}

	/** Tells the listener, on the main thread, that no offers are available. */
	public void requestDataAsyn() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.domobFailReceiveData(DomobErrorCode.NO_AD, "暂无推荐");
				}
			}
		});
	}

	public void doUserActionReport(DomobReportUserActionType type) {
	}

	public void domobOnClickWallItem(DomobAdInfo item) {
	}

	public void domobOnClickWallItemButton(DomobAdInfo item) {
	}

	public void doImpReport(DomobAdInfo item) {
	}
}
