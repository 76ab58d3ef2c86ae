/*
 * Reports a payment event by building a JSON record and POSTing it from a new background thread.
 * The record holds the charge point, price and result, channel and game ids split from the app's
 * "cgId" manifest meta-data, the package name, Android version, Android ID and SIM operator code.
 * getInstance keeps one shared instance bound to the first Context it receives, which sendLog then
 * reads, while sendPost carries out the HTTP exchange. Errors are only printed and never reach the
 * caller.
 */
package com.telrelix.PaymentSdkV2.log;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class LogBiz
{
	/**
	 * Created once, so later getInstance calls ignore their context argument.
	 */
	public static LogBiz instance = null;
	private Context mContext=null;

	private LogBiz(Context context)
	{
		mContext=context;
	}

	public static LogBiz getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new LogBiz(context);
		}
		return instance;
	}

	/**
	 * 向指定 URL 发送POST方法的请求
	 * 
	 * @param url
	 *            发送请求地址
	 * @param param
	 *            请求参数 
	 * @return 所代表远程资源的相应结果
	 */
	public static String sendPost(String url, String param)
	{
		// Stays empty on a non-200 status or any exception, so callers get "" in those cases.
		StringBuffer result = new StringBuffer();
		HttpURLConnection connection = null;
		try
		{
			URL httpurl = new URL(url);
			connection = (HttpURLConnection) httpurl.openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.connect();
			// A null or empty param sends the POST with no body.
			if (param != null && !"".equals(param))
			{
				OutputStream outputStream = connection.getOutputStream();
				OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
				BufferedWriter writer = new BufferedWriter(outputStreamWriter);
				writer.write(param);
				writer.flush();
				writer.close();
				outputStreamWriter.close();
				outputStream.close();
			}
			int status = connection.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK)
			{
				InputStream is = connection.getInputStream();
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader reader = new BufferedReader(isr);
				String line = null;
				// Each line gets the platform line separator appended; the final trim also strips
				// any leading or trailing whitespace of the response.
				while ((line = reader.readLine()) != null)
				{
					result.append(line).append(System.getProperty("line.separator"));
				}
				reader.close();
				isr.close();
				is.close();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (connection != null)
			{
				connection.disconnect();
			}
		}
		return result.toString().trim(); // 移掉最后的换行
	}
	
	public static String getCGid(Context context)
	{
		try
		{
			// Any failure in the lookup, such as an absent meta-data bundle, is caught and yields
			// "".
			return ((context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)).metaData).getString("cgId");		
		}catch(Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}

	public void sendLog(final int type, final int chargePoint, final String price, final int result)
	{
		new Thread(){
			public void run()
			{
                try
                {
                    JSONObject json = new JSONObject();
                    json.put("type", type);
                    json.put("chargePoint", chargePoint);
                    json.put("result", result);
                    json.put("price", price);
                    String cgid=getCGid(mContext);
                    // For cgId "12_34", channelId is "12" and gameId "34". For "12_", split drops
                    // the empty tail, so index 1 throws and the catch below prints it, and nothing
                    // is posted.
                    if(null!=cgid&&!("").equals(cgid)&&cgid.contains("_"))
                    {
                    String channelId=cgid.split("_")[0];
                    String gameId=cgid.split("_")[1];
                    json.put("gameId", gameId);
                    json.put("channelId", channelId);
                    }
                    json.put("packageName", mContext.getPackageName());
                    String mIMSI = "";
                    // getSimOperator gives the SIM operator code (MCC plus MNC); a null or empty
                    // value is sent as "".
                    TelephonyManager phoneMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                    mIMSI = phoneMgr.getSimOperator();
                    if (null == mIMSI || "".equals(mIMSI))
                    {
                        mIMSI = "";
                    }
                    String androidID = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
					json.put("androidVersion", Build.VERSION.RELEASE);
                    json.put("androidId", androidID);
                    json.put("imsi", mIMSI);

                    String url = "http://smsapi.paylog.example/Log/GpPayStat";
                    // The response body is discarded, so the outcome of the request has no effect
                    // here.
                    sendPost(url, json.toString());
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
		}.start();
	}
}
