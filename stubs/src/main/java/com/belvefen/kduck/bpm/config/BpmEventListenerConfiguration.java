/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.bpm.config;

import com.belvefen.kduck.bpm.core.listener.BpmEventListener;

import java.util.ArrayList;
import java.util.List;

import org.flowable.common.engine.api.delegate.event.FlowableEventListener;
import org.flowable.spring.SpringProcessEngineConfiguration;
import org.flowable.spring.boot.EngineConfigurationConfigurer;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Registers every {@link BpmEventListener} bean with the workflow engine as a global event
 * listener.
 */
@Configuration
public class BpmEventListenerConfiguration {

    @Bean
    public EngineConfigurationConfigurer<SpringProcessEngineConfiguration> bpmEventListenerConfigurer(
            ObjectProvider<BpmEventListener> bpmEventListeners) {
        return configuration -> {
            List<FlowableEventListener> listeners = new ArrayList<>();
            bpmEventListeners.forEach(listener -> listeners.add((FlowableEventListener) listener));
            configuration.setEventListeners(listeners);
        };
    }
}
