package com.pellaria.seafood.app.service;

import com.pellaria.seafood.app.api.hessian.HessianClientAPI;
import com.pellaria.seafood.app.bean.CommentBean;
import com.pellaria.seafood.server.entity.Comment;
import com.pellaria.seafood.server.page.Pagination;
import com.pellaria.seafood.server.page.ResultBean;

import java.util.List;
import java.util.Map;

/**
 * 商品评论Service
 */
public class CommentService {
	
	public CommentBean getPage(int pageIndex, boolean isRefresh,
			Map<String, Object> paramMap) {
		CommentBean bean = new CommentBean();
		Pagination page = new Pagination();
		page.putParams(paramMap);
		int pageNum = isRefresh ? 1 : pageIndex + 1;
		page.setPageNum(pageNum);
		page.setPageSize(10);

		ResultBean<Comment> commentpage = HessianClientAPI.getDocumentHessianService().getCommentPage(page);
			
		bean.setData(commentpage.getRows());
		bean.setPageSize(pageNum);
		bean.setPageCount(commentpage.getPageCount());
		bean.setCount(commentpage.getRows().size());
		return bean;
	}
	
	/**
	 * 添加评论
	 * 
	 * @param orderId
	 * @param commentList
	 * @param agian
	 */
	public void addComment(Long orderId, List<Comment> commentList,int agian){
		HessianClientAPI.getDocumentHessianService().addComment(orderId, commentList, agian);
	}
	
	/**
	 * 商品评论
	 * 
	 * @param foreignKey
	 * @return
	 */
	public List<Comment> getCommentByList(Long foreignKey) {			
		return HessianClientAPI.getDocumentHessianService().getCommentByList(foreignKey);
	}
	
	/**
	 * 订单详情商品评论
	 * 
	 * @param userId
	 * @param foreignKey
	 * @param orderNumber
	 * @return
	 */
	public List<Comment> getCommentByNow(Long userId,Long foreignKey,String orderNumber) {			
		return HessianClientAPI.getDocumentHessianService().getByNowLog(userId,foreignKey,orderNumber);
	}
	
	/**
	 * 评分占满分（每条5分）的百分比
	 */
	public static int conertPercent(List<Comment> commentList) {
		int num = commentList.size();
		double count = 0;
		for (Comment comment : commentList) {
			count += comment.getCommentScore();
		}
		return (int)((count / (num*5))*100);
	}

}
