/*
 * Wraps HTTP calls to a remote authorization server for user details, permission codes and logout.
 * Each public method builds a URL from authUrl plus a path from UrlEnum and sends the caller's
 * token through createHttpHeaders. It returns the response body as received. When authConfigNeed
 * is false, no request is sent and each method returns a local default instead: an empty set, map
 * or list, a single placeholder user from queryUsersByIds, or true from loginOut.
 */
package com.telneren.commons.auth.compoment;

import com.telneren.commons.constant.enums.UrlEnum;
import com.seaboxdata.auth.api.dto.OauthUserDTO;
import com.seaboxdata.auth.api.vo.OauthUserVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * 认证中心用户设置接口，所有接口都需要带上token
 */
@Slf4j
public class OauthUserTemplate {

    /**
     * 授权方式
     */
    public static final String[] GRANT_TYPE = {"password", "refresh_token", "access_token"};

    @Value("${security.oauth2.client.client-id}")
    private String clientId;

    @Value("${security.oauth2.client.client-secret}")
    private String clientSecret;

    /**
     * Base address placed before every path; the UrlEnum path is appended directly, so any
     * separating slash must come from one of the two values.
     */
    @Value("${auth-server-url}")
    private String authUrl;

    @Autowired
    private RestTemplate restTemplate;

    @Autowired
    private OauthTokenCompoment oauthTokenCompoment;


    /**
     * Switch read by every public method. The same property, auth.config.need, also decides
     * whether PrePostEnabledConfig turns on method-level security; that happens when it is "true"
     * or missing.
     */
    @Value("${auth.config.need}")
    private Boolean authConfigNeed;

    /**
     * 通过用户ID获取权限
     *
     * @param userId
     * @return
     */
    public Set<String> selectPermissionCodeByUserId(Long userId, String token) {
        // Stays empty when the switch is off, so callers get no permissions rather than null.
        Set<String> perSet = new HashSet<>();
        if (authConfigNeed) {
            // The id is concatenated into the query string, so userId 42 gives authUrl + path +
            // "?userId=42", and a null id gives "?userId=null".
            String reqUrl = authUrl + UrlEnum.SELECT_PERMISSION_CODE_BY_USERID.getUrl() + "?userId=" + userId;
            // GET with an empty form body; only the headers carry information. The raw Set.class
            // leaves the element type unchecked at runtime.
            perSet = restTemplate.exchange(reqUrl, HttpMethod.GET, new HttpEntity<MultiValueMap<String, String>>(new LinkedMultiValueMap<String, String>(), createHttpHeaders(token)), Set.class).getBody();
        }
        return perSet;
    }


    /**
     * 通过用户ID获取用户详情
     *
     * @param userId
     * @return
     */
    @SneakyThrows
    public List<OauthUserDTO> queryUsersByIds(Long userId, String token) {
        List<OauthUserDTO> list = new ArrayList<>();
        if (authConfigNeed) {
            String reqUrl = authUrl + UrlEnum.USER_QUERYUSERS_BY_IDS.getUrl();
            // Sends the single id as a one-element JSON array and maps the reply onto an array of
            // OauthUserDTO.
            OauthUserDTO[] arrays = restTemplate.exchange(reqUrl, HttpMethod.POST, new HttpEntity<List>(Arrays.asList(userId), createHttpHeaders(token)), OauthUserDTO[].class).getBody();
            // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add
            // or remove elements.
            list = Arrays.asList(arrays);
        }
        else {
            // With the switch off, the caller always gets exactly one placeholder user with id 1
            // and name and username "test".
            list.add(new OauthUserDTO().setName("test").setUsername("test").setId(1L));
        }
        return list;

    }

    /**
     * 通过用户ID获取用户详情
     *
     * @param userId
     * @return
     */
    @SneakyThrows
    public List<OauthUserVO> selectUserByUserId(Long userId, String token) {
        List<OauthUserVO> list = new ArrayList<>();
        if (authConfigNeed) {
            String reqUrl = authUrl + UrlEnum.USER_SELECT_USERID.getUrl();
            // Same request shape as queryUsersByIds, but it uses a different path and maps the
            // reply to OauthUserVO.
            OauthUserVO[] arrays = restTemplate.exchange(reqUrl, HttpMethod.POST, new HttpEntity<List>(Arrays.asList(userId), createHttpHeaders(token)), OauthUserVO[].class).getBody();
            list = Arrays.asList(arrays);
        }
        return list;
    }


    /**
     * 查询此用户在某系统的权限
     *
     * @param userId
     * @param appName
     * @return
     */
    public Map<Long, String> selectPermissionsByUserIdAndSystem(Long userId, String appName, String token) {
        Map<Long, String> map = new HashMap<>();
        if (authConfigNeed) {
            // appName is concatenated as given, with no URL encoding, after the userId parameter.
            String reqUrl = authUrl + UrlEnum.selectPermissionsByUserIdAndSystem.getUrl() + "?userId=" + userId + "&appName=" + appName;
            map = restTemplate.exchange(reqUrl, HttpMethod.GET, new HttpEntity<MultiValueMap<String, String>>(new LinkedMultiValueMap<String, String>(), createHttpHeaders(token)), Map.class).getBody();

        }
        return map;
    }

    /**
     * Calls the same endpoint as selectPermissionsByUserIdAndSystem but keeps only the map's
     * values. Keys are dropped and equal codes under different keys collapse into one set entry.
     */
    public Set<String> selectPermissionsByUserIdAndSystemToSet(Long userId, String appName, String token) {
        Set<String> permissionCodes = new HashSet<>();
        if (authConfigNeed) {
            String reqUrl = authUrl + UrlEnum.selectPermissionsByUserIdAndSystem.getUrl() + "?userId=" + userId + "&appName=" + appName;
            Map<Long, String> mapCodes = restTemplate.exchange(reqUrl, HttpMethod.GET, new HttpEntity<MultiValueMap<String, String>>(new LinkedMultiValueMap<String, String>(), createHttpHeaders(token)), Map.class).getBody();
            for (String value : mapCodes.values()) {
                permissionCodes.add(value);
            }
        }
        return permissionCodes;
    }

    /**
     * 用户主动退出
     * @param token
     * @return
     */
    public Boolean loginOut(String token) {
        // Reported as a successful logout when the switch is off and no server call is made.
        Boolean flag = true;
        if (authConfigNeed) {
            String reqUrl = authUrl + UrlEnum.LOGIN_OUT.getUrl();
            flag = restTemplate.exchange(reqUrl, HttpMethod.GET, new HttpEntity<MultiValueMap<String, String>>(new LinkedMultiValueMap(), createHttpHeaders(token)), Boolean.class).getBody();
        }
        return flag;

    }

    /**
     * 创建头部
     *
     * @param token
     * @return
     */
    private HttpHeaders createHttpHeaders(String token) {
        HttpHeaders headers = new HttpHeaders();
        // Every request in this class gets its authorization header here; the header value comes
        // from oauthTokenCompoment, built from the raw token.
        headers.add("authorization", oauthTokenCompoment.queryAuthorizationAddBearer(token));
        return headers;
    }

}
