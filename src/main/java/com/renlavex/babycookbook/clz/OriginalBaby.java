package com.renlavex.babycookbook.clz;

/**
 * Head of the age chain: each subclass answers the age group of a birthday (ms since the epoch),
 * or hands it on to the next older group.
 */
public abstract class OriginalBaby {
	private long birthday;

	public abstract String getDate();

	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	public long getBirthday() {
		return birthday;
	}

	/**
	 * Ms elapsed since the birthday. It is negative for a birthday in the future, and equals the
	 * whole clock time while none has been set.
	 */
	public long getOffsetFromNow() {
		return System.currentTimeMillis() - birthday;
	}
}
