/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.web.bind;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.core.MethodParameter;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter;

import com.belvefen.kduck.service.ValueMap;

/**
 * Binds a controller parameter whose type is a {@link ValueMap} (a user, a condition...) from the
 * request parameters (unless a Spring binding annotation says otherwise): each parameter becomes a value, several values an array. It goes before
 * Spring's own resolvers, which would otherwise hand such a Map parameter the model.
 */
@Component
public class ValueMapArgumentResolver implements HandlerMethodArgumentResolver, BeanPostProcessor {

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        return ValueMap.class.isAssignableFrom(parameter.getParameterType()) && Arrays.stream(parameter.getParameterAnnotations())
                .noneMatch(annotation -> annotation.annotationType().getName().startsWith("org.springframework.web.bind.annotation"));
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                                  NativeWebRequest webRequest, WebDataBinderFactory binderFactory) {
        ValueMap valueMap = (ValueMap) BeanUtils.instantiateClass(parameter.getParameterType());
        for (Map.Entry<String, String[]> entry : webRequest.getParameterMap().entrySet()) {
            String[] values = entry.getValue();
            valueMap.put(entry.getKey(), values.length == 1 ? values[0] : values);
        }
        return valueMap;
    }

    @Override
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        if (bean instanceof RequestMappingHandlerAdapter) {
            RequestMappingHandlerAdapter adapter = (RequestMappingHandlerAdapter) bean;
            List<HandlerMethodArgumentResolver> resolvers = new ArrayList<>();
            resolvers.add(this);
            resolvers.addAll(adapter.getArgumentResolvers());
            adapter.setArgumentResolvers(resolvers);
        }
        return bean;
    }
}
