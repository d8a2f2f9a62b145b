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
		// Returns null until a time is set. This includes a getter-based serializer working on
		// an object built with the no-arg constructor.
		return newUpdateTime;
	}

}
