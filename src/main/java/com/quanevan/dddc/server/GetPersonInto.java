/*
 * Turns the user-info XML reply from the server into one Person object and hands it back inside
 * the DataServiceResult that BaseDataService passes to parseResponse. The reply is parsed with
 * dom4j, and its ResultCode is copied into result.msg. Only a "200" reply fills result.result. In
 * that case the fixed V_UserDetail fields are read first, then three optional groups are added:
 * account, identity validation and vehicle. Each optional group is read only when its first id
 * element is present.
 */
package com.quanevan.dddc.server;

import android.content.Context;

import com.quanevan.dddc.utils.BaseDataService;
import com.quanevan.dddc.utils.Logs;
import com.quanevan.dddc.vo.Person;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class GetPersonInto extends BaseDataService{
	
	private Context context;
	public GetPersonInto(final Context context,final DataServiceResponder responder, final String requestXml,String action) {
		super(responder, requestXml, action, context);
		this.context=context;
	}

	@Override
	public DataServiceResult parseResponse(InputStream in, final DataServiceResponder responder,
			final DataServiceResult result){
		// With a null stream nothing is parsed, and the result comes back exactly as it was
		// received, with msg not set.
		if (in != null) {
		  Document doc;
		try {
			doc = new SAXReader().read(in);
			// The whole Response element is serialised and logged before any field is read.
			String root = doc.selectSingleNode("//Response").asXML();
	        Logs.logE("<<=======>>", root);
			String responsecode = doc.selectSingleNode("//Response/Header/ResultCode").getText();	
	        // The code is stored before the branch, so callers can still see it when the reply is
	        // not "200".
	        result.msg=responsecode;
	        Logs.logE("<<=======>>", doc.selectSingleNode("//Response").asXML());

			// Only a "200" code builds a Person; any other code returns with result.result left as
			// it was passed in.
			if("200".equals(responsecode)){
				Person person=new Person();
			    
				// The V_UserDetail children are read without null checks, so each of these
				// elements is expected in every "200" reply.
				String UID=doc.selectSingleNode("//Response/Body/RspGetUserInfo/V_UserDetail/UID").getText();
				person.setUid(UID);
				
				String UserType=doc.selectSingleNode("//Response/Body/RspGetUserInfo/V_UserDetail/UserType").getText();
				person.setUserType(UserType);
				
				String NickName=doc.selectSingleNode("//Response/Body/RspGetUserInfo/V_UserDetail/NickName").getText();
				person.setName(NickName);
				
				String Gender=doc.selectSingleNode("//Response/Body/RspGetUserInfo/V_UserDetail/Gender").getText();
				person.setGender(Gender);
				
				String TelNo=doc.selectSingleNode("//Response/Body/RspGetUserInfo/V_UserDetail/TelNo").getText();
				person.setPhone(TelNo);
				
				String CreateTime=doc.selectSingleNode("//Response/Body/RspGetUserInfo/V_UserDetail/CreateTime").getText();
				person.setCreateTime(CreateTime);
				
				String DetectRange=doc.selectSingleNode("//Response/Body/RspGetUserInfo/V_UserDetail/DetectRange").getText();
				person.setDetectRange(DetectRange);
				
				String Description=doc.selectSingleNode("//Response/Body/RspGetUserInfo/V_UserDetail/Description").getText();
				person.setDescription(Description);
				
				String RegionID=doc.selectSingleNode("//Response/Body/RspGetUserInfo/V_UserDetail/RegionID").getText();
				person.setRegionId(RegionID);
				
				String Age=doc.selectSingleNode("//Response/Body/RspGetUserInfo/V_UserDetail/Age").getText();
				person.setAge(Age);
				
				String FriendNum=doc.selectSingleNode("//Response/Body/RspGetUserInfo/V_UserDetail/FriendNum").getText();
				person.setFriendNum(FriendNum);
				
				String RouteNum=doc.selectSingleNode("//Response/Body/RspGetUserInfo/V_UserDetail/RouteNum").getText();
				person.setRouteNum(RouteNum);
				
				String CommendNum=doc.selectSingleNode("//Response/Body/RspGetUserInfo/V_UserDetail/CommendNum").getText();
				person.setCommendNum(CommendNum);
				
				String MessageNum=doc.selectSingleNode("//Response/Body/RspGetUserInfo/V_UserDetail/MessageNum").getText();
				person.setMessageNum(MessageNum);
				
				String UserAvatar=doc.selectSingleNode("//Response/Body/RspGetUserInfo/V_UserDetail/UserAvatar").getText();
				person.setAvatar(UserAvatar);
				
				/*
				 * 声明账户信息集合
				 */
				
				Element ele=(Element)doc.selectSingleNode("//Response/Body/RspGetUserInfo/ArrayOfV_UserAccount/V_UserAccount/UAID");
				// UAID acts as a presence probe for the account group; if it is absent, none of
				// the account fields are set on the Person. selectSingleNode returns the first
				// match, so only the first V_UserAccount in the array is used.
				if (null!=ele) {
					String Uaid=doc.selectSingleNode("//Response/Body/RspGetUserInfo/ArrayOfV_UserAccount/V_UserAccount/UAID").getText();
					person.setUaid(Uaid);
					
					String CurrencyID=doc.selectSingleNode("//Response/Body/RspGetUserInfo/ArrayOfV_UserAccount/V_UserAccount/CurrencyID").getText();
					person.setCurrencyID(CurrencyID);
					
					String CurrencyName=doc.selectSingleNode("//Response/Body/RspGetUserInfo/ArrayOfV_UserAccount/V_UserAccount/CurrencyName").getText();
					person.setCurrencyName(CurrencyName);
					
					String CurrencyAmount=doc.selectSingleNode("//Response/Body/RspGetUserInfo/ArrayOfV_UserAccount/V_UserAccount/CurrencyAmount").getText();
					person.setCurrencyAmount(CurrencyAmount);
					
					String Status=doc.selectSingleNode("//Response/Body/RspGetUserInfo/ArrayOfV_UserAccount/V_UserAccount/Status").getText();
					person.setStatus(Status);
					
					String UserID=doc.selectSingleNode("//Response/Body/RspGetUserInfo/ArrayOfV_UserAccount/V_UserAccount/UserID").getText();
					person.setUserID(UserID);
				}
				
				/*
				 * 声明用户身份验证信息集合
				 */
				Element e=(Element)doc.selectSingleNode("//Response/Body/RspGetUserInfo/V_UserIdeValidation/UIVID");
				// UIVID acts as the presence probe for the identity-validation block; when it is
				// missing, the real-name and card fields stay unset.
				if (null!=e) {
					String UIVID=doc.selectSingleNode("//Response/Body/RspGetUserInfo/V_UserIdeValidation/UIVID").getText();
					person.setUivid(UIVID);
					
					String RealName=doc.selectSingleNode("//Response/Body/RspGetUserInfo/V_UserIdeValidation/RealName").getText();
					person.setRealName(RealName);
					
					String CardType=doc.selectSingleNode("//Response/Body/RspGetUserInfo/V_UserIdeValidation/CardType").getText();
					person.setCardType(CardType);
					
					String CardNo=doc.selectSingleNode("//Response/Body/RspGetUserInfo/V_UserIdeValidation/CardNo").getText();
					person.setCardNo(CardNo);
					
					String CardImgFront=doc.selectSingleNode("//Response/Body/RspGetUserInfo/V_UserIdeValidation/CardImgFront").getText();
					person.setCardImgFront(CardImgFront);
					
					String CardImgBack=doc.selectSingleNode("//Response/Body/RspGetUserInfo/V_UserIdeValidation/CardImgBack").getText();
					person.setCardImgBack(CardImgBack);
				}
				
				
				/*
				 * 声明车辆信息集合
				 */
				      
				   Element el=(Element)doc.selectSingleNode("//Response/Body/RspGetUserInfo/ArrayOfV_VehicleInfo/V_VehicleInfo/VIID");
				   // VIID is the presence probe for vehicle data, and only the first V_VehicleInfo
				   // entry is copied onto the Person, even when the array holds several.
				   if (null!=el) {
					   String VIID=doc.selectSingleNode("//Response/Body/RspGetUserInfo/ArrayOfV_VehicleInfo/V_VehicleInfo/VIID").getText();
					   person.setViid(VIID);
					   
					   String LisencePlate=doc.selectSingleNode("//Response/Body/RspGetUserInfo/ArrayOfV_VehicleInfo/V_VehicleInfo/LisencePlate").getText();
					   person.setLisencePlate(LisencePlate);
					   
					   String VehicleTypeID=doc.selectSingleNode("//Response/Body/RspGetUserInfo/ArrayOfV_VehicleInfo/V_VehicleInfo/VehicleTypeID").getText();
					   person.setVehicleTypeID(VehicleTypeID);
					   
					   String VehicleSubTypeID=doc.selectSingleNode("//Response/Body/RspGetUserInfo/ArrayOfV_VehicleInfo/V_VehicleInfo/VehicleSubTypeID").getText();
					   person.setVehicleSubTypeID(VehicleSubTypeID);
					   
					   String VehicleColor=doc.selectSingleNode("//Response/Body/RspGetUserInfo/ArrayOfV_VehicleInfo/V_VehicleInfo/VehicleColor").getText();
					   person.setVehicleColor(VehicleColor);
					   
					   String VehicleImg1=doc.selectSingleNode("//Response/Body/RspGetUserInfo/ArrayOfV_VehicleInfo/V_VehicleInfo/VehicleImg1").getText();
					   person.setVehicleImg1(VehicleImg1);
					   
					   String VehicleImg2=doc.selectSingleNode("//Response/Body/RspGetUserInfo/ArrayOfV_VehicleInfo/V_VehicleInfo/VehicleImg2").getText();
					   person.setVehicleImg2(VehicleImg2);
					   
					   String VehicleName=doc.selectSingleNode("//Response/Body/RspGetUserInfo/ArrayOfV_VehicleInfo/V_VehicleInfo/VehicleName").getText();
					   person.setVehicleName(VehicleName);
				   }
				
				
				// The Person is published only after every lookup above has finished, so a partly
				// filled object is never stored in the result.
				result.result=person;
			}else{
				return result;
			}
		} catch (DocumentException e) {
			// When the XML cannot be parsed, the stack trace is printed and the result is returned
			// without msg or result being set.
			e.printStackTrace();
		}
		}
		return result;
	}
}
