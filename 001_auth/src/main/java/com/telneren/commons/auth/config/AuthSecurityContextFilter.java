/*
 * Runs once per request and rebuilds the current Authentication from the server's permission
 * codes. When a logged-in user can be read, the new Authentication keeps the existing principal
 * and credentials. Its authorities are replaced by the permission codes that OauthUserTemplate
 * fetches for that user. Requests whose URI looks like a static file, and requests already marked
 * with FILTER_APPLIED, pass straight through unchanged.
 */
package com.telneren.commons.auth.config;

import com.telneren.commons.auth.compoment.OauthTokenCompoment;
import com.telneren.commons.auth.compoment.OauthUserTemplate;
import com.google.common.collect.Lists;
import com.seaboxdata.auth.api.utils.UserUtils;
import com.seaboxdata.auth.api.vo.OauthLoginUserVO;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * 权限filter
 */
@Slf4j
public class AuthSecurityContextFilter extends OncePerRequestFilter {


    @Autowired
    private OauthUserTemplate oauthUserTemplate;

    /**
     * Request attribute key set after the first full pass, so any later pass of this filter on the
     * same request skips the lookup.
     */
    private static final String FILTER_APPLIED = "__spring_security_demoFilter_filterApplied";


    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws ServletException, IOException {
        if (request.getAttribute(FILTER_APPLIED) != null) {
            filterChain.doFilter(request, response);
            return;
        }
        String uri = request.getRequestURI();
        //直接放行静态文件
        if (StringUtils.isNotBlank(uri) && (uri.endsWith(".js")||uri.endsWith("css")||uri.endsWith("img")||uri.endsWith("fonts"))){
            filterChain.doFilter(request, response);
            return;
        }
        OauthLoginUserVO userDetails = null;
        try {
            // Any exception while reading the user is treated as "not logged in", so the request
            // continues with its authentication untouched.
            userDetails = UserUtils.getUserDetails();
        } catch (Exception e) {
            userDetails = null;
        }

        if (Objects.nonNull(userDetails)) {
            Authentication auth = SecurityContextHolder.getContext().getAuthentication();
            // The capacity is taken from the current authorities, yet those are discarded; only
            // fetched permission codes end up in the list.
            List<GrantedAuthority> grantedAuthorities = Lists.newArrayListWithCapacity(auth.getAuthorities().size());
            // The token is read from the request header and forwarded. With auth.config.need false
            // the set is empty, and the new authentication has no authorities.
            Set<String> permissionCodes = oauthUserTemplate.selectPermissionCodeByUserId(userDetails.getUserId(), OauthTokenCompoment.extractHeaderToken(request));
            permissionCodes.forEach(permissionCode -> {
                // Null and "" codes are skipped; a code of only spaces is not empty and is kept.
                if (!org.springframework.util.StringUtils.isEmpty(permissionCode)) {
                    grantedAuthorities.add(new SimpleGrantedAuthority(permissionCode));
                }
            });
            // The three-argument constructor marks the token as authenticated, so replacing it
            // keeps the user logged in.
            Authentication newAuth = new UsernamePasswordAuthenticationToken(auth.getPrincipal(), auth.getCredentials(), grantedAuthorities);
            SecurityContextHolder.getContext().setAuthentication(newAuth);
        }

        request.setAttribute(FILTER_APPLIED, true);
        filterChain.doFilter(request, response);
    }


}
