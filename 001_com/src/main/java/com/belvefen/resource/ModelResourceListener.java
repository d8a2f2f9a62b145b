/*
 * Consumes events with code "ModelResource": each received ResourceInfo has its name logged and
 * its operate list rebuilt, and is then saved through ResourceService.saveResource. The rebuild
 * reads every entry as a Map and passes it to the OperateInfo constructor.
 */
package com.belvefen.resource;

import com.belvefen.kduck.event.EventListener;
import com.belvefen.kduck.module.resource.service.ResourceService;
import com.belvefen.kduck.service.DefaultService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * MQ消费类
 */
@Component
public class ModelResourceListener extends DefaultService implements EventListener<ResourceInfo> {

	private final Log logger = LogFactory.getLog(this.getClass());

	@Autowired
	private ResourceService resourceService;
	
	@Override
	public String eventCode() {
		return "ModelResource";
	}

	@Override
	public void onEvent(ResourceInfo eventObject) {
		logger.info("Process resource from MQ:" + eventObject.getResourceName());

		List<OperateInfo> operateMapList = eventObject.getOperateList();
		
		// Sized to the incoming list because exactly one OperateInfo is built per entry.
		List<OperateInfo> operateList = new ArrayList<OperateInfo>(operateMapList.size());
		
		for(Map operateInfo : operateMapList) {
			operateList.add(new OperateInfo(operateInfo));
		}
		// The rebuilt list replaces the original before saving, so saveResource receives only the
		// newly constructed OperateInfo objects.
		eventObject.setOperateList(operateList);
		
		resourceService.saveResource(eventObject);
	}

}
