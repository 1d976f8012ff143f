package com.pellaria.seafood.app.bean;

import com.pellaria.seafood.server.entity.Comment;

/**
 * 评论分页数据
 */
public class CommentBean extends PageBean<Comment> {
}
