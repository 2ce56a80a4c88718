/*
 * Reads a commodity-list XML reply into a list of Production objects. The ResultCode is stored in
 * result.msg. On "200", each V_Commodity element becomes one Production. On any other code, the
 * server's ResultMessage text becomes result.result instead.
 */
package com.quanevan.dddc.server;

import android.content.Context;

import com.quanevan.dddc.utils.BaseDataService;
import com.quanevan.dddc.utils.Logs;
import com.quanevan.dddc.vo.Production;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class GetProductionsService extends BaseDataService{

	public GetProductionsService(DataServiceResponder responder,
			String requestXml,String action, Context context) {
		
		super(responder, requestXml,action, context);
	}

	@Override
	
	public DataServiceResult parseResponse(InputStream in,
			DataServiceResponder responder, DataServiceResult result) {
		 Document doc = null;
		try {
			// A parse failure is swallowed here and leaves doc null, which the check below turns
			// into an early return of the unchanged result.
			doc = new SAXReader().read(in);
		} catch (DocumentException e1) {
		}
		if (doc == null) {
			return result;
		}
        String root = doc.selectSingleNode("//Response").asXML();
        Logs.logE("<<=======>>", root);
		String responsecode = doc.selectSingleNode("//Response/Header/ResultCode").getText();
		result.msg=responsecode;
        // The message is read before the branch so it can serve as the result when the code is not
        // "200".
        String responseMessage = doc.selectSingleNode("//Response/Header/ResultMessage").getText();
        if("200".equals(responsecode)){
			// The commodities sit under the RspGetFriendsList body element. When there are no
			// matches, the loop is skipped and result.result is an empty list.
			List list = doc.selectNodes("//Response/Body/RspGetFriendsList/ArrayOfV_Commodity/V_Commodity");
			List<Production> productions =new ArrayList<Production>();
			for (Iterator i = list.iterator(); i.hasNext();) {
				Element e=(Element)i.next();
				Production p = new Production();
				// These lookups are relative to the current V_Commodity element, so each
				// Production gets only its own children's text.
				String avatar = e.selectSingleNode("Avatar").getText();
				p.setAvatar(avatar);
				String categoryID = e.selectSingleNode("CategoryID").getText();
				p.setCategoryID(categoryID);
				String cid = e.selectSingleNode("CID").getText();
				p.setCid(cid);
				String commodityName = e.selectSingleNode("CommodityName").getText();
				p.setCommodityName(commodityName);
				String companyID = e.selectSingleNode("CompanyID").getText();
				p.setCompanyID(companyID);
				String commodityNum = e.selectSingleNode("CommodityNum").getText();
				p.setCommodityNum(commodityNum);
				String createTime = e.selectSingleNode("CreateTime").getText();
				p.setCreateTime(createTime);
				String currencyAmount = e.selectSingleNode("CurrencyAmount").getText();
				p.setCurrencyAmount(currencyAmount);
				String currencyType = e.selectSingleNode("CurrencyType").getText();
				p.setCurrencyType(currencyType);
				String description =e.selectSingleNode("Description").getText();
				p.setDescription(description);
				String logo = e.selectSingleNode("Logo").getText();
				p.setLogo(logo);
				String status = e.selectSingleNode("Status").getText();
				p.setStatus(status);
				productions.add(p);
			}
			result.result =productions;
        }else{
        	result.result =responseMessage;
        }
		return result;
	}
}
