package com.pellaria.seafood.app.bean;

import com.pellaria.seafood.server.entity.Message;

/**
 * 消息分页数据
 */
public class MessageBean extends PageBean<Message> {
}
