/*
 * Spring Security calls this when an authenticated request lacks permission. It answers with
 * status 403 and a JSON body, serialized from a ServiceException carrying code "403" and the
 * message shown.
 */
package com.telneren.commons.auth.compoment;

import com.telneren.commons.constant.constant.CommonConstants;
import com.telneren.commons.core.exception.ServiceException;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;
import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.oauth2.provider.error.OAuth2AccessDeniedHandler;
import org.springframework.stereotype.Component;

/**
 * 无权访问,返回403
 **/
@Component
@Slf4j
@AllArgsConstructor
public class TelnerenAccessDeniedHandler extends OAuth2AccessDeniedHandler {

	/**
	 * Supplied through the Lombok-generated constructor, since the field is final.
	 */
	private final ObjectMapper objectMapper;

	@Override
	@SneakyThrows
	public void handle(HttpServletRequest request, HttpServletResponse response, AccessDeniedException authException) {
		log.info("授权失败，禁止访问 {}", request.getRequestURI());
		// The encoding must be set before getWriter is first called, or the writer ignores it.
		response.setCharacterEncoding(CommonConstants.UTF8);
		response.setContentType(CommonConstants.CONTENT_TYPE);
		response.setStatus(HttpServletResponse.SC_FORBIDDEN);
		response.getWriter().append(objectMapper.writeValueAsString(new ServiceException("403", "授权失败，禁止访问")));
	}

}
