/*
 * When imported, registers TelnerenResourceServerConfigurerAdapter under the bean name
 * "resourceServerConfigurerAdapter". If a definition with that name already exists, it logs a
 * warning and leaves the existing one in place.
 */
package com.telneren.commons.auth.config;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.GenericBeanDefinition;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.type.AnnotationMetadata;

@Slf4j
public class TelnerenSecurityBeanDefinitionRegistrar implements ImportBeanDefinitionRegistrar {

	@Override
	public void registerBeanDefinitions(AnnotationMetadata metadata, BeanDefinitionRegistry registry) {
		// isBeanNameInUse sees only definitions registered so far, so a local configuration wins
		// only if it is registered before this runs.
		if (registry.isBeanNameInUse("resourceServerConfigurerAdapter")) {
			log.warn("本地存在资源服务器配置，覆盖默认配置:resourceServerConfigurerAdapter");
			return;
		}
		final GenericBeanDefinition beanDefinition = new GenericBeanDefinition();
		beanDefinition.setBeanClass(TelnerenResourceServerConfigurerAdapter.class);
		registry.registerBeanDefinition("resourceServerConfigurerAdapter", beanDefinition);
	}
}
