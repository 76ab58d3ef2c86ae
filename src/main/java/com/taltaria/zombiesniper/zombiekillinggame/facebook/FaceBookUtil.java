/*
 * Bridges Unity to the Facebook SDK for sharing, app invites and app-link handling, always using
 * UnityPlayer.currentActivity. InitFaceBook initializes the SDK and has to run before the share
 * and invite calls. It checks the launch intent for an app link and, when there is none, fetches
 * deferred app-link data and forwards any promotion code to Unity. Share, ShareImage and Invite
 * post their work to the UI thread. Both share calls reuse one lazily created ShareDialog, and
 * ShareImage keeps the last decoded bitmap in a static field.
 */
package com.taltaria.zombiesniper.zombiekillinggame.facebook;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import bolts.AppLinks;

import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.unity3d.player.UnityPlayer;

public class FaceBookUtil
{	
	/**
	 * Maps mode to a content type: 0 is a link share, 1 a photo share and 2 an app invite; any
	 * other value returns false.
	 */
	public static boolean CanShow(int mode)
	{
		boolean canShow = false;
		
		switch(mode)
		{
		case 0:
			canShow = ShareDialog.canShow(ShareLinkContent.class);
			break;
		case 1:
			canShow = ShareDialog.canShow(SharePhotoContent.class);
			break;
		case 2:
			canShow = AppInviteDialog.canShow();
			break;
		}
		
		return canShow;
	}
	
	public static void InitFaceBook()
	{
		FacebookSdk.sdkInitialize(UnityPlayer.currentActivity);
		
		Uri targetUrl =
		AppLinks.getTargetUrlFromInboundIntent(UnityPlayer.currentActivity, UnityPlayer.currentActivity.getIntent());
		
		// A link found in the launch intent is only logged; the deferred lookup runs only when
		// there is none.
		if (targetUrl != null)
		{
		    Log.e("xxx","App Link Target URL: " + targetUrl.toString());
		}
		else
		{
			AppLinkData.fetchDeferredAppLinkData(UnityPlayer.currentActivity,
	                new AppLinkData.CompletionHandler()
	                {
	                    @Override
	                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData)
	                    {
	                    	// The handler gets null when no deferred link exists, and a link
	                    	// without a promotion code is ignored.
	                    	if(appLinkData !=null)
	                    	{
	                    		String promotion =  appLinkData.getPromotionCode();
	                    		if(promotion !=null)
	                    		{
	                    			Log.e("xxx", "applink data is "+promotion);
	                    			// For a promotion code "SPRING", Unity receives the string
	                    			// "promotion:SPRING".
	                    			UnityPlayer.UnitySendMessage("MessageRoot", "RecieveMessage","promotion:"+promotion);
	                    		}
	                    	}
	                    	else
	                    	{
	                    		Log.e("xxx", "applink data is null");
	                    	}
	                    }
	                });
		}
	}
	
	public static void Invite(final String appLinkUrl,final String previewImageUrl)
	{
		// Dialogs must be shown on the UI thread, so the work is posted there and this method
		// returns before the dialog appears.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// When the invite dialog cannot be shown, the call does nothing and no result goes
				// back to Unity.
				if(AppInviteDialog.canShow())
				{
					AppInviteContent content = new AppInviteContent.Builder()
					.setApplinkUrl(appLinkUrl)
					.setPreviewImageUrl(previewImageUrl)
					.build();
					
					AppInviteDialog.show(UnityPlayer.currentActivity, content);
				}
			}
		});
	}
	
	public static void Share(final String url, final String title, final String imageUrl, final String contentDescription)
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				Log.e("xxx", "url "+url+"\ntitle "+title+"\nimageUrl "+imageUrl+"\ncontentDescription "+contentDescription);
				
				ShareLinkContent content = new ShareLinkContent.Builder()
				.setContentUrl(Uri.parse(url))
				.setImageUrl(Uri.parse(imageUrl))
				.setContentTitle(title)
				.setContentDescription(contentDescription)
				.build();
				
				// Mode.AUTOMATIC lets the SDK choose how the share is presented.
				FaceBookUtil.getShareDialog().show(content, ShareDialog.Mode.AUTOMATIC);
			}
			
		});
	}

	public static void ShareImage(final String filePath)
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				// The previous bitmap is recycled before the next decode, so only one shared
				// bitmap is held; decodeFile returns null if the file cannot be decoded.
				if(lastBitmap!=null)
				{
					lastBitmap.recycle();
					lastBitmap =null;
				}
				lastBitmap = BitmapFactory.decodeFile(filePath);
				SharePhoto sharePhoto = new SharePhoto.Builder()
				.setBitmap(lastBitmap)
				.build();
				
				SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(sharePhoto).build();
				
				FaceBookUtil.getShareDialog().show(content, ShareDialog.Mode.AUTOMATIC);
			}
			
		});
	}

	/**
	 * Bitmap last handed to the share dialog; it is kept until the next ShareImage call recycles
	 * it.
	 */
	static Bitmap lastBitmap = null;
	
	/**
	 * Created on first use and bound to the activity current at that moment; later calls reuse it
	 * even if currentActivity has changed.
	 */
	static ShareDialog _shareDialog = null;
	static ShareDialog getShareDialog()
	{
		if(_shareDialog == null)
		{
			_shareDialog = new ShareDialog(UnityPlayer.currentActivity);
		}
		return _shareDialog;
	}
}
