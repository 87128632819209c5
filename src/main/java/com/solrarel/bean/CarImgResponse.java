/*
 * Holds a vehicle image reference, a default image reference and a flag saying whether the default
 * applies, as a Serializable holder.
 */
package com.solrarel.bean;

import java.io.Serializable;

public class CarImgResponse implements Serializable {
	private String vehicleImg;
	private String defaultImg;
	private boolean isDefault;
	public String getVehicleImg() {
		return vehicleImg;
	}
	public void setVehicleImg(String vehicleImg) {
		this.vehicleImg = vehicleImg;
	}
	public String getDefaultImg() {
		return defaultImg;
	}
	public void setDefaultImg(String defaultImg) {
		this.defaultImg = defaultImg;
	}
	/**
	 * Named isDefault/setDefault, so bean tools see a property called default.
	 */
	public boolean isDefault() {
		return isDefault;
	}
	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
	
	
}
