package br.com.pelretra.amtremoto.dto.template;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import java.util.Map;

/**
 * T appears only in the return type, so the call site fixes it.
 */
public interface BaseTemplateDto {

	/**
	 * Applies the template values to the given entity.
	 */
	public <T> T toSetting(Map<String, Object> template, BaseEntity entity);

}
