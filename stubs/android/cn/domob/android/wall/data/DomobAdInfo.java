/* Stand-in for the Domob offer-wall SDK, which is not rebuilt here: no offers are available. */
package cn.domob.android.wall.data;

public class DomobAdInfo {
	public enum AdActionType {
		DOWNLOAD, INTERNAL_BROWSER, EXTERNAL_BROWSER, LAUNCH
	}

	private String adName;
	private String adBriefText;
	private AdActionType adActionType = AdActionType.DOWNLOAD;

	public void setAdActualPosition(int position) {
	}

	public AdActionType getAdActionType() {
		return adActionType;
	}

	public String getAdName() {
		return adName;
	}

	public String getAdBriefText() {
		return adBriefText;
	}
}
