/*
 * Returns the same label for any offset and never hands off to another class.
 */
package com.renlavex.babycookbook.clz;

public class SixYearBaby extends OriginalBaby {

	@Override
	public String getDate() {
		String num = "";

		if (super.getOffsetFromNow() < 7776000000l * 24) {
			num = "08,3-6岁";
		} else {
			num = "08,3-6岁";
		}

		return num;
	}

}
