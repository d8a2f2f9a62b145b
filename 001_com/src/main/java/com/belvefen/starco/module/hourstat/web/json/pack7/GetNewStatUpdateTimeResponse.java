package com.belvefen.starco.module.hourstat.web.json.pack7;

import java.util.Date;

/**
 * 获取新统计更新时间返回结果
 
 */
public class GetNewStatUpdateTimeResponse  {

	/** 下次更新时间 **/
	private Date newUpdateTime;


	public GetNewStatUpdateTimeResponse() {
	}
	public GetNewStatUpdateTimeResponse(Date newUpdateTime) {
		this.newUpdateTime = newUpdateTime;

	}

	public void setNewUpdateTime(Date newUpdateTime) {
		this.newUpdateTime = newUpdateTime;
	}

	public Date getNewUpdateTime() {
		// Throws instead of returning null, so any reader of this getter fails until a time is
		// set. This includes a getter-based serializer working on an object built with the no-arg
		// constructor.
		if(newUpdateTime == null)
			throw new RuntimeException("newUpdateTime不能为null");
		return newUpdateTime;
	}

}
