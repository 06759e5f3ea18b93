/* Stand-in for the Domob offer-wall SDK, which is not rebuilt here: no offers are available. */
package cn.domob.android.wall.data;

public class DomobControlInfo {
	public boolean isButtonShow() {
		return false;
	}
}
