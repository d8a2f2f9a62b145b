/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.auth;

import com.belvefen.kduck.service.DefaultService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Registers {@link AuthUserInterceptor} for every handler.
 */
@Configuration
public class AuthUserConfiguration implements WebMvcConfigurer {

    @Autowired
    private DefaultService defaultService;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(new AuthUserInterceptor(defaultService));
    }
}
