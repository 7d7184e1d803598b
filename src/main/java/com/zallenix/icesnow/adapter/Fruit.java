/*
 * Plain value holder for one row shown by FruitAdapter: one drawable resource id plus nine
 * strings, all set through the ten-argument constructor and read through getters. There are no
 * setters, so the no-argument constructor leaves every string null and imageID zero.
 */
package com.zallenix.icesnow.adapter;

public class Fruit {
	private String name;
	private int imageID;
	private String price;
	private String obg;
	private String time;
	private String no_love;
	private String zan;
	private String look;
	private String if_img;
	private String comm;
	public String getPrice() {
		return price;
	}

	public String getName() {
		return name;
	}

	public int getImageID() {
		return imageID;
	}
	
	public String getobg() {
		return obg;
	}
	
	public String gettime() {
		return time;
	}
	
	public String getno_love() {
		return no_love;
	}
	
 	public String getzan() {
		return zan;
	}
 	
 	public String getlook() {
		return look;
	}
 	
  	/**
  	 * Returns the if_img field.
  	 */
  	public String getif() {
		return if_img;
	}
  	
   	public String getcomm() {
		return comm;
	}
	   
	/**
	 * The argument order differs from the field order: price comes before imageID.
	 */
	public Fruit (String name, String price, int imageID, String obg, String time, 
			String no_love, String zan, String look, String if_img, String comm) {
		this.name = name;
		this.imageID = imageID;
		this.price=price;
		this.obg=obg;
		this.time=time;
		this.no_love=no_love;
		this.zan=zan;
		this.look=look;
		this.if_img = if_img;
		this.comm=comm;
	}

	public Fruit () {
	
	}

}
