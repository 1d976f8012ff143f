package com.pellaria.seafood.app.service;

import com.pellaria.seafood.app.api.hessian.HessianClientAPI;
import com.pellaria.seafood.server.entity.Feedback;

public class FeedbackService {

	public void add(Feedback record) {
		HessianClientAPI.getDocumentHessianService().addFeedback(record);
	}

}
