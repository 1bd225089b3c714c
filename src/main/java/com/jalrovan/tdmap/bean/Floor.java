/*
 * Holds a floor number and its businesses; getBizs hands out the same live list that addBiz
 * appends to.
 */
package com.jalrovan.tdmap.bean;

import java.util.ArrayList;

public class Floor {
	private String num;
	private final ArrayList<Biz> bizs = new ArrayList<>();

	public void setNum(String s) { num = s; }
	public ArrayList<Biz> getBizs() { return bizs; }
	public void addBiz(Biz b) { bizs.add(b); }
}
