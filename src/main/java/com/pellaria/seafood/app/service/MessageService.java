package com.pellaria.seafood.app.service;

import com.pellaria.seafood.app.api.hessian.HessianClientAPI;
import com.pellaria.seafood.app.bean.MessageBean;
import com.pellaria.seafood.server.entity.Message;
import com.pellaria.seafood.server.page.Pagination;
import com.pellaria.seafood.server.page.ResultBean;

import java.util.Map;

public class MessageService {

	public MessageBean getPage(int pageIndex, boolean isRefresh,
			Map<String, Object> paramMap) {
		MessageBean bean = new MessageBean();
		Pagination page = new Pagination();
		page.putParams(paramMap);
		int pageNum = isRefresh ? 1 : pageIndex + 1;
		page.setPageNum(pageNum);
		page.setPageSize(10);

		ResultBean<Message> messagepage = HessianClientAPI.getDocumentHessianService().getMessagePage(page);
			
		bean.setData(messagepage.getRows());
		bean.setPageSize(pageNum);
		bean.setPageCount(messagepage.getPageCount());
		bean.setCount(messagepage.getRows().size());
		return bean;
	}

	public Message getMessage(Long id){
		return HessianClientAPI.getDocumentHessianService().getMessage(id);
	}
	
	public int getNewsMessageCount(Long receiverId){
		return HessianClientAPI.getDocumentHessianService().getNewsMessageCount(receiverId);
	}
}
