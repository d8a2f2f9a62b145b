/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.resource;

import com.belvefen.kduck.event.Event;
import com.belvefen.kduck.event.EventPublisher;
import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.aop.support.AopUtils;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.ReflectionUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * At start, publishes each {@link ModelResource} controller as a {@code ModelResource} event: a map
 * with resourceCode (the class name), resourceName (the annotation's value, else the class's simple
 * name) and operateList, one map per {@link ModelOperate} endpoint path and HTTP method with
 * operateName, operatePath (class path + method path), method and groupCode. An endpoint mapped
 * without a method is listed for GET, POST, PUT and DELETE.
 */
@Component
public class ModelResourcePublisher implements ApplicationRunner {

    public static final String EVENT_CODE = "ModelResource";

    private static final RequestMethod[] ANY_METHOD = {RequestMethod.GET, RequestMethod.POST, RequestMethod.PUT,
            RequestMethod.DELETE};

    private final ApplicationContext applicationContext;

    private final EventPublisher eventPublisher;

    public ModelResourcePublisher(ApplicationContext applicationContext, EventPublisher eventPublisher) {
        this.applicationContext = applicationContext;
        this.eventPublisher = eventPublisher;
    }

    @Override
    public void run(ApplicationArguments args) {
        for (Object controller : applicationContext.getBeansWithAnnotation(ModelResource.class).values()) {
            eventPublisher.publish(new Event(EVENT_CODE, describe(AopUtils.getTargetClass(controller))));
        }
    }

    private Map<String, Object> describe(Class<?> type) {
        ModelResource modelResource = AnnotatedElementUtils.findMergedAnnotation(type, ModelResource.class);
        RequestMapping classMapping = AnnotatedElementUtils.findMergedAnnotation(type, RequestMapping.class);
        String[] classPaths = classMapping == null ? new String[0] : classMapping.path();

        List<Map<String, Object>> operates = new ArrayList<>();
        for (Method method : ReflectionUtils.getUniqueDeclaredMethods(type)) {
            ModelOperate modelOperate = AnnotatedElementUtils.findMergedAnnotation(method, ModelOperate.class);
            RequestMapping mapping = AnnotatedElementUtils.findMergedAnnotation(method, RequestMapping.class);
            if (modelOperate == null || mapping == null) {
                continue;
            }
            RequestMethod[] httpMethods = mapping.method().length == 0 ? ANY_METHOD : mapping.method();
            for (String classPath : classPaths.length == 0 ? new String[]{""} : classPaths) {
                for (String path : mapping.path().length == 0 ? new String[]{""} : mapping.path()) {
                    for (RequestMethod httpMethod : httpMethods) {
                        Map<String, Object> operate = new LinkedHashMap<>();
                        operate.put("operateName", modelOperate.name());
                        operate.put("operatePath", join(classPath, path));
                        operate.put("method", httpMethod.name());
                        operate.put("groupCode", modelOperate.group());
                        operates.add(operate);
                    }
                }
            }
        }

        Map<String, Object> resource = new LinkedHashMap<>();
        resource.put("resourceCode", type.getName());
        resource.put("resourceName", modelResource == null || modelResource.value().isEmpty()
                ? type.getSimpleName() : modelResource.value());
        resource.put("operateList", operates);
        return resource;
    }

    private static String join(String classPath, String path) {
        String joined = "/" + classPath + "/" + path;
        joined = joined.replaceAll("/+", "/");
        return joined.length() > 1 && joined.endsWith("/") ? joined.substring(0, joined.length() - 1) : joined;
    }
}
