/*
 * Sets the application up as an OAuth2 resource server and supplies a default accessManager bean.
 * Every request not on the exclusion list must be authenticated and pass the @accessManager.check
 * expression. In mathAuthorities, the path and HTTP method are matched against the user's cached
 * allowed operations. When none of those match, the request is allowed only if no registered
 * resource's path matches it. The expression handler gets the application context so the
 * @accessManager bean reference in the access rule can be resolved.
 */
package com.telrifen.ms.authentication.config;

import com.belvefen.kduck.cache.CacheHelper;
import com.belvefen.kduck.module.authority.service.AuthorityService;
import com.belvefen.kduck.module.resource.service.ResourceOperate;
import com.belvefen.kduck.module.resource.service.ResourceService;
import com.belvefen.kduck.service.ValueMap;
import com.belvefen.kduck.service.ValueMapList;
import com.telrifen.ms.authentication.access.AccessManager;
import com.telrifen.ms.authentication.baseaccount.service.Account;
import com.telrifen.ms.authentication.baseaccount.service.AccountCredentialService;
import com.telrifen.ms.authentication.baseaccount.service.AccountService;
import com.telrifen.ms.authentication.security.CustomUserDatails;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.session.SessionRegistry;
import org.springframework.security.oauth2.config.annotation.web.configuration.EnableResourceServer;
import org.springframework.security.oauth2.config.annotation.web.configuration.ResourceServerConfigurerAdapter;
import org.springframework.security.oauth2.config.annotation.web.configurers.ResourceServerSecurityConfigurer;
import org.springframework.security.oauth2.provider.expression.OAuth2WebSecurityExpressionHandler;
import org.springframework.util.AntPathMatcher;

@Configuration
public class OAuth2ResourceConfiguration {

    /**
     * Resource id this server declares in configure(resources); Spring OAuth2 checks it against
     * the resource ids granted to the token's client.
     */
    public static final String RESOURCE_ID = "userinfo-resource";

    /**
     * Defaults to true; when false, mathAuthorities still runs and logs denials but always returns
     * true.
     */
    @Value("${telrifen.authentication.access.enabled:true}")
    private boolean accessEnabled;

    /**
     * Any other bean named accessManager replaces this default one.
     */
    @Bean(name = "accessManager")
    @ConditionalOnMissingBean(name = "accessManager")
    public AccessManager accessManager(){
        return new AccessManager(){

            private final Log logger = LogFactory.getLog(getClass());

            private AntPathMatcher matcher = new AntPathMatcher();

            @Autowired
            private AuthorityService authorityService;

            @Autowired
            private AccountService accountService;
            @Autowired
            private AccountCredentialService accountCredentialService;

            @Autowired
            private ResourceService resourceService;

            @Override
            protected  boolean mathAuthorities(HttpServletRequest request, Authentication authentication, String requestPath) {

                Object principal = authentication.getPrincipal();

                // The allowed operations are cached under a cache named after the principal, with
                // that principal string plus the ResourceOperate class name as key.
                List resourceOperates = CacheHelper.getByCacheName(principal.toString(), principal.toString()+ "." +ResourceOperate.class.getName(), List.class);
                if(resourceOperates == null){

                    String username = principal.toString();

                    // For a CustomUserDatails principal the username replaces toString() as the
                    // credential name to look up.
                    if(principal instanceof CustomUserDatails){
                        CustomUserDatails customUserDatails = (CustomUserDatails)principal;
                        username = customUserDatails.getUsername();
                    }

                    Account account = accountCredentialService.getAccountByName(username); // 传入凭证
                    if(account == null){
                        throw new RuntimeException("账户不存在："+principal.toString());
                    }

                    resourceOperates = authorityService.listAuthOperate(account.getUserId());
                    // Stored with a lifetime of 120 in CacheHelper's units, so requests inside
                    // that window skip the account and authority lookups.
                    CacheHelper.put(principal.toString(), principal.toString()+ "." +ResourceOperate.class.getName(), resourceOperates, 120L);
                }


                //先判断是否被保护，再判断是否有权限访问
                ValueMapList valueMaps = resourceService.listAllResource();

                boolean isAllowAccess = false;

                String method = request.getMethod();

                for(Object resourceOperate : resourceOperates){

                    // The cached list is raw, so any entry that is not a Map is skipped.
                    if(!(resourceOperate instanceof Map)) continue;
                    Map map = (Map)resourceOperate;

                    // Only the stored method is upper-cased; a stored "get" matches a "GET"
                    // request.
                    if(matcher.match(map.get("operatePath").toString(),requestPath) && method.equals(map.get("method").toString().toUpperCase())){
                        isAllowAccess = true;
                        break;
                    }
                }


                // Reached only when no allowed operation matched.
                if(!isAllowAccess){//未匹配到权限，看看是不是没有保护的资源
                    boolean isProtectedResource = false;
                    for(ValueMap valueMap : valueMaps){
                        String operatePath = valueMap.getValueAsString("operatePath");
                        // Matching any registered resource path marks the request as protected,
                        // and so denied.
                        if(matcher.match(operatePath,requestPath)){
                            isProtectedResource = true;
                            break;
                        }
                    }

                    //只要没被保护的，都是可访问的
                    isAllowAccess = !isProtectedResource;
                }

                if(!isAllowAccess){
                    logger.info("请求被拦截，user="+ principal +"，requestPath="+requestPath);
                }

                // The switch is applied after the log line, so denials are still logged when
                // checks are off.
                return accessEnabled ? isAllowAccess : true ;
            }
        };
    }

    @Bean
    public OAuth2WebSecurityExpressionHandler oAuth2WebSecurityExpressionHandler(ApplicationContext applicationContext) {
        OAuth2WebSecurityExpressionHandler expressionHandler = new OAuth2WebSecurityExpressionHandler();
        // Gives the handler a bean resolver, needed for @accessManager in the access expression.
        expressionHandler.setApplicationContext(applicationContext);
        return expressionHandler;
    }

    @Configuration
    @EnableResourceServer
    protected static class UnityResourceServerConfiguration extends ResourceServerConfigurerAdapter {
        // @formatter:off

        @Autowired
        SessionRegistry sessionRegistry ;

        @Autowired
        private OAuth2WebSecurityExpressionHandler expressionHandler;

        @Override
        public void configure(ResourceServerSecurityConfigurer resources) {
            // stateless(false) lets requests that were authenticated by means other than an OAuth2
            // token, such as an existing session, pass this filter.
            resources.resourceId(RESOURCE_ID).stateless(false);
            resources.expressionHandler(expressionHandler);
        }

        @Override
        public void configure(HttpSecurity http) throws Exception {
            http
                    .requestMatchers().requestMatchers(request -> {
                        // 排除默认路径
                        String requestURI = request.getRequestURI();
                        // Matching requests are handled by this resource-server chain; the listed
                        // paths are excluded by exact match, except anything under /oauth/. For
                        // example, "/sso/token/" with a trailing slash is still handled here.
                        return !requestURI.equals(request.getContextPath() + "/")            // servlet 上下文默认匹配路径
                                && !requestURI.equals(request.getContextPath() + "/sso/token")
                                && !requestURI.equals(request.getContextPath() + "/security_check")
                                && !requestURI.equals(request.getContextPath() + "/actuator/health")
                                && !requestURI.equals(request.getContextPath() + "/sso/phoneLogin")
                                && !requestURI.equals(request.getContextPath() + "/sso/getVerification")
                                && !requestURI.equals(request.getContextPath() + "/sso/verifyAccountName")
                                && !requestURI.equals(request.getContextPath() + "/sso/verifyAccountBind")
                                && !requestURI.equals(request.getContextPath() + "/sso/resetpassword")
                                && !requestURI.equals(request.getContextPath() + "/sso/emailgeturl")
                                && !requestURI.equals(request.getContextPath() + "/sso/checkverifyCode")
                                && !requestURI.startsWith(request.getContextPath() + "/oauth/")
                                && !requestURI.equals(request.getContextPath() + "/index")
                                && !requestURI.equals(request.getContextPath() + "/login")
                                && !requestURI.equals(request.getContextPath() + "/wxlogin/callback");
                    }).and().authorizeRequests()
                    .anyRequest().access("isAuthenticated() and @accessManager.check(request,authentication)");

            // Turns off CSRF token checks for the requests this chain handles.
            http.csrf().disable();
        }

        // @formatter:on
    }
}
