/*
 * Gives static access to the current user: when auth.config.need is true the user comes from
 * UserUtils, otherwise a fixed user with id 1 and tenant 1 is returned; usernames are looked up
 * through OauthUserTemplate.
 */
package com.telneren.commons.auth.utlis;

import com.telneren.commons.auth.compoment.OauthUserTemplate;
import com.telneren.commons.core.util.SpringContextHolder;
import com.seaboxdata.auth.api.dto.OauthUserDTO;
import com.seaboxdata.auth.api.utils.UserUtils;
import com.seaboxdata.auth.api.vo.OauthLoginUserVO;

import java.util.List;

/**
 * 在线用户信息工具类
 */
public class OnlineUserUtils {
    /**
     * Both beans are fetched by name once, when the class is first loaded, so the Spring context
     * must already be running before any method here is first called.
     */
    private static AuthConfigPara authConfigPara = SpringContextHolder.getBean("authConfigPara");
    private static OauthUserTemplate oauthUserTemplate = SpringContextHolder.getBean("oauthUserTemplate");

    /**
     * 获取登录用户Id
     *
     * @return Long
     */
    public static Long userId() {
        if (authConfigPara.getAuthConfigNeed()) {
            return UserUtils.getUserDetails().getUserId();
        } else {
            return 1L;
        }
    }

    /**
     * 根据用户id查询用户名称
     *
     * @param userId
     * @param token
     * @return
     */
    public static String username(Long userId, String token) {
        List<OauthUserDTO> userDTOS = oauthUserTemplate.queryUsersByIds(userId, token);
        // Only the first returned user's name is used, and an empty result gives the placeholder
        // name instead.
        if (!userDTOS.isEmpty()) {
            return userDTOS.get(0).getUsername();
        } else {
            return "无";
        }
    }

    /**
     * 获取用户对象
     *
     * @return OauthLoginUserVO
     */
    public static OauthLoginUserVO getOauthLoginUserVO() {
        if (authConfigPara.getAuthConfigNeed()) {
            return UserUtils.getUserDetails();
        } else {
            return new OauthLoginUserVO().setUserId(1L).setTenantId(1L);
        }
    }
}
