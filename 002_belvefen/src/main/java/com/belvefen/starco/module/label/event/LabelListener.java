/*
 * Receives every ObjectEvent published in the Spring context, both label and label-item updates,
 * and hands it to the injected LabelPublishService beans.
 */
package com.belvefen.starco.module.label.event;

import com.belvefen.starco.module.label.event.service.LabelPublishService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class LabelListener implements ApplicationListener<ObjectEvent> {

	private static final Logger log = LoggerFactory.getLogger(LabelListener.class);

	@Autowired
	private List<LabelPublishService> labelPublishServiceList;

	@Override
	@Async
	public void onApplicationEvent(ObjectEvent event) {
		// try publishers in order, stop after the first one that succeeds
		for (LabelPublishService labelPublishService : labelPublishServiceList) {
			try {
				labelPublishService.publish(event);
			}catch (Exception e){
				// The exception itself is dropped and only the failing publisher's class name is
				// logged before the next one is tried.
				log.error("消息发送失败："+labelPublishService.getClass().getName());
				continue;
			}
			break;
		}

	}

}
