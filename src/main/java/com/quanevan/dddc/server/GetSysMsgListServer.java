/*
 * Parses a task-response list reply into SystemMsg objects for the caller's DataServiceResult. The
 * ResultCode goes into result.msg. A "200" reply puts the list in result.result. Any other code
 * puts the server's ResultMessage there instead.
 */
package com.quanevan.dddc.server;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanevan.dddc.utils.BaseDataService;
import com.quanevan.dddc.utils.Logs;
import com.quanevan.dddc.vo.SystemMsg;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class GetSysMsgListServer extends BaseDataService{
	SharedPreferences sp;
	public GetSysMsgListServer(Context context,DataServiceResponder responder,
			String requestXml,String action) {
		super(responder,requestXml,action, context);
		 // Opens the private "config" preferences when the object is built; parseResponse itself
		 // never reads them.
		 sp =context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	@Override
	public DataServiceResult parseResponse(InputStream in,
			DataServiceResponder responder, DataServiceResult result) {
		
			 Document doc;
			try {
				doc = new SAXReader().read(in);
				
	             String root = doc.selectSingleNode("//Response").asXML();
	             Logs.logE("<<=======>>", root);
	             
	             String responsecode = doc.selectSingleNode("//Response/Header/ResultCode").getText();
	             // The message is read up front, so the non-"200" branch can return it as the
	             // result.
	             String responseMessage = doc.selectSingleNode("//Response/Header/ResultMessage").getText();
	             result.msg=responsecode;
	             if("200".equals(responsecode)){
	 			      // Each V_TaskResponse element is mapped to a SystemMsg by reading its SMID,
	 			      // poster, target and status children. When no element matches, an empty list
	 			      // is returned.
	 			      List list = doc.selectNodes("//Response/Body/RspGetTaskResponseList/ArrayOfV_TaskResponse/V_TaskResponse");
	 				  List<SystemMsg> tas = new ArrayList<SystemMsg>();
	 				 for (Iterator i = list.iterator(); i.hasNext();) {
	 					Element e=(Element)i.next();
	 					SystemMsg msg = new SystemMsg();
	 					String smid = e.selectSingleNode("SMID").getText();
	 					msg.setSmid(smid);
	 					String msgType = e.selectSingleNode("MsgType").getText();
	 					msg.setMsgType(msgType);
	 					String description = e.selectSingleNode("Description").getText();
	 					msg.setDescription(description);
	 					String posterID = e.selectSingleNode("PosterID").getText();
	 					msg.setPosterID(posterID);
	 					String posterName = e.selectSingleNode("PosterName").getText();
	 					msg.setPosterName(posterName);
	 					String posterAvatar = e.selectSingleNode("PosterAvatar").getText();
	 					msg.setPosterAvatar(posterAvatar);
	 					String targetID = e.selectSingleNode("TargetID").getText();
	 					msg.setTargetID(targetID);
	 					String targetName = e.selectSingleNode("TargetName").getText();
	 					msg.setTargetName(targetName);
	 					String targetAvatar = e.selectSingleNode("TargetAvatar").getText();
	 					msg.setTargetAvatar(targetAvatar);
	 					String status = e.selectSingleNode("Status").getText();
	 					msg.setStatus(status);
	 					// The list keeps the document order of the V_TaskResponse elements.
	 					tas.add(msg);
	 				}
	 					result.result=tas;
	                }else{
	                	result.result=responseMessage;
	                	return result;
	                }
			} catch (DocumentException e) {
				// If the XML cannot be parsed, the stack trace is printed and the result is
				// returned without msg or result being set.
				e.printStackTrace();
			}
		return result;
	}

}
