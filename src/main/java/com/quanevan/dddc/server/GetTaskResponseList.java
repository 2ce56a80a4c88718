/*
 * Polls the server for task responses and reports them through an Android Handler. A single shared
 * instance is obtained through getInstance. Each run sends the static requestXml with NetUtils,
 * parses the reply, and posts one Message: what=102 with a List<TaskResponse> in obj on a "200"
 * code, or what=103 otherwise. While YztApplication.isRuningResponse stays true, run reposts
 * itself on the same handler; once it is false, its pending callbacks are removed.
 */
package com.quanevan.dddc.server;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.quanevan.dddc.application.YztApplication;
import com.quanevan.dddc.cfg.YztConfig;
import com.quanevan.dddc.utils.Logs;
import com.quanevan.dddc.utils.NetUtils;
import com.quanevan.dddc.vo.TaskResponse;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class GetTaskResponseList implements Runnable {
   /**
    * Private, so instances come only from getInstance. The request text is written to the static
    * field shared by every caller.
    */
   private GetTaskResponseList(Context context,Handler handler,String requestXml) {
	   this.context=context;
	   this.handler=handler;
	   GetTaskResponseList.requestXml=requestXml;
   }

   private static GetTaskResponseList task;
   private Context context;
   private Handler handler;
   private static String requestXml;

  /**
   * Synchronized so only one instance is ever created. Later calls reuse it but swap in the new
   * context and handler, so all following messages and reposts go to the latest handler. They also
   * replace the request text.
   */
  public static synchronized GetTaskResponseList getInstance(Context context,Handler handler,String requestXml) {
      if (task == null) {
          task = new GetTaskResponseList(context,handler,requestXml);
          }else{
          task.context=context;
          task.handler=handler;
          setData(requestXml);
          }
       return task;
  }
	/**
	 * Replaces the request sent by the next run. Because the field is static, the change applies
	 * to the single shared instance.
	 */
	public static void setData(String requestXml) {
		GetTaskResponseList.requestXml=requestXml;  
	}
	
	public void parseResponse(InputStream in) {
	
		 // The message is obtained from the current handler, so it is delivered to that handler's
		 // target when sent below.
		 Message msg=handler.obtainMessage();
		 Document doc;
		try {
			doc = new SAXReader().read(in);
			
             String root = doc.selectSingleNode("//Response").asXML();
             Logs.logE("<<=======>>", root);
             
             String responsecode = doc.selectSingleNode("//Response/Header/ResultCode").getText();
             doc.selectSingleNode("//Response/Header/ResultMessage").getText();
             if("200".equals(responsecode)){
            	 // 102 marks success; obj then carries the parsed list, which is empty when the
            	 // reply has no V_TaskResponse elements.
            	 msg.what=102;
 			  List list = doc.selectNodes("//Response/Body/RspGetTaskResponseList/ArrayOfV_TaskResponse/V_TaskResponse");
 				  List<TaskResponse> tas = new ArrayList<TaskResponse>();
 				 for (Iterator i = list.iterator(); i.hasNext();) {
 					Element e=(Element)i.next();
 					TaskResponse tare = new TaskResponse();
 					String trid = e.selectSingleNode("TRID").getText();
 					tare.setTrid(trid);
 					String replierID = e.selectSingleNode("ReplierID").getText();
 					tare.setReplierID(replierID);
 					String replierType = e.selectSingleNode("ReplierType").getText();
 					tare.setReplierType(replierType);
 					String replierAvatar = e.selectSingleNode("ReplierAvatar").getText();
 					tare.setReplierAvatar(replierAvatar);
 					String replierName = e.selectSingleNode("ReplierName").getText();
 					tare.setReplierName(replierName);
 					String replierGender = e.selectSingleNode("ReplierGender").getText();
 					tare.setReplierGender(replierGender);
 					String replierTelNo = e.selectSingleNode("ReplierTelNo").getText();
 					tare.setReplierTelNo(replierTelNo);
 					String replierCommendNum = e.selectSingleNode("ReplierCommendNum").getText();
 					tare.setReplierCommendNum(replierCommendNum);
 					String taskRouteID = e.selectSingleNode("TaskRouteID").getText();
 					tare.setTaskRouteID(taskRouteID);
 					String tOA = e.selectSingleNode("TOA").getText();
 					tare.setTOA(tOA);
 					String createTime = e.selectSingleNode("CreateTime").getText();
 					tare.setCreateTime(createTime);
 					String status = e.selectSingleNode("Status").getText();
 					tare.setStatus(status);
 					String longitude = e.selectSingleNode("Longitude").getText();
 					tare.setLongitude(longitude);
 					String latitude = e.selectSingleNode("Latitude").getText();
 					tare.setLatitude(latitude);
 					String posterID = e.selectSingleNode("PosterID").getText();
 					tare.setPosterID(posterID);
 					String posterType = e.selectSingleNode("PosterType").getText();
 					tare.setPosterType(posterType);
 					String userAvatar = e.selectSingleNode("UserAvatar").getText();
 					tare.setUserAvatar(userAvatar);
 					String nickName = e.selectSingleNode("NickName").getText();
 					tare.setNickName(nickName);
 					String telNo = e.selectSingleNode("TelNo").getText();
 					tare.setTelNo(telNo);
 					String gender = e.selectSingleNode("Gender").getText();
 					tare.setGender(gender);
 					String trtrid = e.selectSingleNode("TRTRID").getText();
 					tare.setTrtrid(trtrid);
 					String tradeStatus = e.selectSingleNode("TradeStatus").getText();
 					tare.setTradeStatus(tradeStatus);
 					String commendNum =e.selectSingleNode("CommendNum").getText();
 					tare.setCommendNum(commendNum);
 					
 					// LisencePlate is the only optional child here; when it is missing, the plate
 					// is left unset instead of being read.
 					Node node = e.selectSingleNode("LisencePlate");
 					if(node!=null){
 						String lisencePlate=node.getText();
 						tare.setLisencePlate(lisencePlate);
 					}
 					// Every parsed response starts with txtSta set to "0".
 					tare.setTxtSta("0");
 					tas.add(tare);
 				}
 				msg.obj=tas;
            }else{
            	// A non-"200" code is reported as 103 with obj left null.
            	msg.what=103;
            }
		} catch (DocumentException e) {
			// Unparseable XML is also reported as 103, so the handler sees a single failure code
			// for both cases.
			msg.what=103;
		}
		// Each parse sends exactly one message, whatever the outcome.
		handler.sendMessage(msg);
	}


@Override
public void run() {
	// The flag is checked at the start of every run, so setting it false stops the loop at the
	// next tick.
	if(YztApplication.isRuningResponse){
		InputStream in = NetUtils.sendRequest(YztConfig.URL, requestXml);
		parseResponse(in);
		// poll again in 10 seconds
		handler.postDelayed(this, 10000L);
	}else{
		// Clears any queued run of this Runnable on the handler, so no further request goes out
		// after polling stops.
		handler.removeCallbacks(this);
	}
}

}
