/*
 * Splits one recommendation string into six meal slots of text entries. Sections separated by "["
 * fill breakfirst, breakfirstPlus, lunch, lunchPlus, supper and supperPlus in that order, and each
 * section is split on "{" into the entries of its slot. A slot with no section keeps its
 * one-element default array, and sections after the sixth are ignored.
 */
package com.renlavex.babycookbook.entity;

public class Recommend {
	
	private String empty = "";
	private String[] breakfirst = {empty};
	private String[] breakfirstPlus = {empty};
	private String[] lunch = {empty};
	private String[] lunchPlus = {empty};
	private String[] supper = {empty};
	private String[] supperPlus = {empty};
	
	public Recommend(String str){
		// Example: "a{b[c" gives the sections "a{b" and "c", so breakfirst becomes ["a", "b"] and
		// breakfirstPlus becomes ["c"].
		String[] cutS = str.split("\\[");
		int k = 1;
		for (String s : cutS) {
			String[] cutContains = s.split("\\{");
			boolean flag = false;
			// String.split drops trailing empty parts, so "a{" splits to a single part, takes the
			// else branch and is stored whole as "a{".
			if(cutContains.length > 1){
				flag = true;
			}
			switch(k){
			case 1:
				this.breakfirst = new String[cutContains.length];
				if(flag){
					for(int i = 0; i<cutContains.length; i++){
						this.breakfirst[i] = cutContains[i];
					}
				}else{
					this.breakfirst[0] = s;
				}
				break;
			case 2:
				this.breakfirstPlus = new String[cutContains.length];
				if(flag){
					for(int i = 0; i<cutContains.length; i++){
						this.breakfirstPlus[i] = cutContains[i];
					}
				}else{
					this.breakfirstPlus[0] = s;
				}
				break;
			case 3:
				this.lunch = new String[cutContains.length];
				if(flag){
					for(int i = 0; i<cutContains.length; i++){
						this.lunch[i] = cutContains[i];
					}
				}else{
					this.lunch[0] = s;
				}
				break;
			case 4:
				this.lunchPlus = new String[cutContains.length];
				if(flag){
					for(int i = 0; i<cutContains.length; i++){
						this.lunchPlus[i] = cutContains[i];
					}
				}else{
					this.lunchPlus[0] = s;
				}
				break;
			case 5:
				this.supper = new String[cutContains.length];
				if(flag){
					for(int i = 0; i<cutContains.length; i++){
						this.supper[i] = cutContains[i];
					}
				}else{
					this.supper[0] = s;
				}
				break;
			case 6:
				this.supperPlus = new String[cutContains.length];
				if(flag){
					for(int i = 0; i<cutContains.length; i++){
						this.supperPlus[i] = cutContains[i];
					}
				}else{
					this.supperPlus[0] = s;
				}
				break;
			}
			k++;
		}
	}
	
	/**
	 * The getters return the stored arrays themselves, so a caller's change to an element shows up
	 * here.
	 */
	public String[] getBreakfirst() {
		return breakfirst;
	}
	
	public void setBreakfirst(String[] breakfirst) {
		this.breakfirst = breakfirst;
	}
	
	public String[] getBreakfirstPlus() {
		return breakfirstPlus;
	}
	
	public void setBreakfirstPlus(String[] breakfirstPlus) {
		this.breakfirstPlus = breakfirstPlus;
	}
	
	public String[] getLunch() {
		return lunch;
	}
	
	public void setLunch(String[] lunch) {
		this.lunch = lunch;
	}
	
	public String[] getLunchPlus() {
		return lunchPlus;
	}
	
	public void setLunchPlus(String[] lunchPlus) {
		this.lunchPlus = lunchPlus;
	}
	
	public String[] getSupper() {
		return supper;
	}
	
	public void setSupper(String[] supper) {
		this.supper = supper;
	}
	
	public String[] getSupperPlus() {
		return supperPlus;
	}
	
	public void setSupperPlus(String[] supperPlus) {
		this.supperPlus = supperPlus;
	}

}
