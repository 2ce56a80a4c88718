/*
 * Parses a commodity detail response into one Production, taken from the first V_Commodity node
 * when the code is "200".
 */
package com.quanevan.dddc.server;

import android.content.Context;

import com.quanevan.dddc.utils.BaseDataService;
import com.quanevan.dddc.vo.Production;

import java.io.InputStream;

import org.dom4j.DocumentException;
import org.dom4j.Node;

/**
 * 获取商品详情
 */
public class GetCommodityDetail extends BaseDataService {

	public GetCommodityDetail(Context context, String requestXml, String action, DataServiceResponder responder) {
		super(responder, requestXml, action, context);
	}

	@Override
	public DataServiceResult parseResponse(InputStream in, DataServiceResponder responder,
			DataServiceResult result) {
		try {
			Node e = readHeader(in, result).selectSingleNode("//Response/Body/RspGetCommodityDetail/V_Commodity");
			// If the node is missing, result.result keeps the server message instead of a
			// Production, so callers must check its type.
			if ("200".equals(result.msg) && e != null) {
				Production p = new Production();
				// valueOf returns an empty string for a missing child, so absent fields become ""
				// rather than null.
				p.setCid(e.valueOf("CID"));
				p.setCommodityName(e.valueOf("CommodityName"));
				p.setCommodityNum(e.valueOf("CommodityNum"));
				p.setCurrencyAmount(e.valueOf("CurrencyAmount"));
				p.setDescription(e.valueOf("Description"));
				p.setLogo(e.valueOf("Logo"));
				p.setAvatar(e.valueOf("Avatar"));
				result.result = p;
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return result;
	}
}
