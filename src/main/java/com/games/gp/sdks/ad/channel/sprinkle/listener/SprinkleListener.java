/*
 * SprinkleBiz calls these with type "full" or "banner" and, where asked, the image file name.
 */
package com.games.gp.sdks.ad.channel.sprinkle.listener;

public interface SprinkleListener {

	public abstract void onShow(String type,String fileName);

	public abstract void onSuccess(String type);
	
	public abstract void noData();
	
	public abstract void onLoadDataError();
	
	public abstract void onClick(String type,String fileName);
	
	public void onClose(String type);
}
